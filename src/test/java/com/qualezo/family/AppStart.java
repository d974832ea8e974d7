/*
 * Runs the app start as a user would see it, and takes no part in the assertions of other tests.
 * StubServer comes up first. Then the launcher intent is resolved, and each activity it leads to
 * is built in turn until none starts another. The last screen, and any dialog still open on it, is
 * printed as text and drawn into a PNG.
 */
package com.qualezo.family;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualezo.family.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start on its host, Robolectric: starts the stand-in server, lets Robolectric create
 * App and launch the manifest's launcher activity as Android would, follows the activities it
 * starts, then prints the texts that show and writes target/start.png. Run with
 * mvn -q test-compile exec:java (see README); the test run does not pick this class up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // Running through JUnitCore gives the method the Robolectric runner and sandbox; the exit
        // code is 0 only if the test passed.
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // With family.port unset, Integer.getInteger gives 0.
        int port = StubServer.start(Integer.getInteger("family.port", 0));
        System.out.println("stand-in server on port " + port + ", family.baseUrl=" + System.getProperty("family.baseUrl"));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest has no launcher activity, info is null and the next line throws.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        // open reads the class from the component, so the resolved name must be set on the intent.
        launch.setClassName(app, info.activityInfo.name);
        Activity current = open(launch);
        // Robolectric only records started activities and does not launch them, so each queued
        // intent is built here; the loop ends at the first activity that starts nothing.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            current = open(next);
        }
        System.out.println("screen: " + current.getClass().getName());
        printTexts(current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The screenshot shows the open dialog when there is one, otherwise the activity.
        View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : current.getWindow()).getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
        // still gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        StubServer.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume with the given intent.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs main-looper tasks posted up to two seconds ahead, so delayed work from the new
        // screen happens before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields extend TextView, so their texts print as well; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
