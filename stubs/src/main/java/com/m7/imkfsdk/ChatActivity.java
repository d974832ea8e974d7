// Stand-in for the customer-service chat SDK's chat screen (com.m7.imkfsdk; not served by Maven
// Central). The service is an outside one that can't be had here: the screen shows what the user
// sends and nothing answers. It is a stand-in.
package com.m7.imkfsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView messages = new TextView(this);
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (input.getText().toString().trim().isEmpty()) return;
            messages.append("我：" + input.getText().toString().trim() + "\n");
            input.setText("");
        });
        page.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(input);
        page.addView(send);
        setContentView(page);
    }
}
