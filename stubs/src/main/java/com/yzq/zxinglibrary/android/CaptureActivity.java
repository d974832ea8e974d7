// Stand-in for the QR library's camera scan screen (com.yzq.zxinglibrary.android.CaptureActivity;
// not served by Maven Central). There is no camera here: the screen finishes at once with
// RESULT_CANCELED, unless it was started with a "codedContent" extra, which it passes back as the
// scanned content with RESULT_OK (the result extra the app reads).
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "zxingConfig" extra is never read, while the library's screen applies it to its
        // beep, colours and scan area.
        String content = getIntent().getStringExtra(CODED_CONTENT);
        if (content != null) {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, content));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
