// Stand-in for PictureSelector 2.x's PictureSelector (that version is not served by Maven Central).
// It has no gallery or camera screens of its own: a selection starts the system's picker
// (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE), and obtainMultipleResult reads the picked
// image back from the result Intent as files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    /** Where picked content is copied to; set by create(), read when the result comes back. */
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode, true);
    }

    /**
     * The picked images as local files: a file:// result as it is, a content:// result (or the
     * camera's "data" thumbnail) copied into the app's cache. The list is a new, changeable one;
     * it is empty for a null Intent or a result it cannot read.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            for (Uri uri : uris) {
                String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
                result.add(new LocalMedia(path, path));
            }
            Bundle extras = data.getExtras();
            Object thumbnail = extras != null ? extras.get("data") : null;
            if (uris.isEmpty() && thumbnail instanceof Bitmap) {
                String path = saveToCache((Bitmap) thumbnail);
                result.add(new LocalMedia(path, path));
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read the picked image", e);
            result.clear();
        }
        return result;
    }

    private static File newCacheFile() throws IOException {
        if (appContext == null) {
            throw new IOException("PictureSelector.create was not called");
        }
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return File.createTempFile("picked_", ".jpg", dir);
    }

    private static String copyToCache(Uri uri) throws IOException {
        File file = newCacheFile();
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    private static String saveToCache(Bitmap bitmap) throws IOException {
        File file = newCacheFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
