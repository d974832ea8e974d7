/*
 * Drives the camera flash as a steady light or as an SOS blink pattern. On API 23 and later it
 * switches the torch of camera id "0" through CameraManager; below that it holds a legacy Camera
 * open in torch mode and releases it to turn the light off. startSos runs a Timer task that posts
 * messages to handler: what 1 lights the flash while FlashHelpFragment.sosOn is set, and a delayed
 * what 0 turns it off, so the message delay sets how long each flash stays on. stopBlink clears
 * pending messages and the timer.
 */
package com.qualezo.family.tools.support;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.qualezo.family.App;
import com.qualezo.family.FlashHelpFragment;

import java.util.Timer;
import java.util.TimerTask;

public class FlashlightController {
    //Fash Utils
    private Camera camera;
    /**
     * Set only by turnOnTorch. turnOffTorch switches the torch off only when this is non-null,
     * then clears it.
     */
    private CameraManager cameraManager;
    private int flashCount = 0;

    private boolean lightOn = true;
    /**
     * Milliseconds between the starts of SOS rounds, set in the static initializer below.
     */
    static int PERIOD;
    private TimerTask task;
    /**
     * Non-null while an SOS is scheduled; stopBlink cancels it and clears it.
     */
    private Timer timer;
    /**
     * Set by the constructor and replaced by each startSos call.
     */
    private Context context;
    private int cycleCount = 0;

    public FlashlightController(Context ctx){
        // Created but never kept or used
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        applyFlash(true);
                        flashCount++;
                        if(flashCount == 3){
                            lightOn = !lightOn;
                            cycleCount++;
                            flashCount = 0;
                        }
                        if(cycleCount == 3){
                            lightOn = true;
                            cycleCount = 0;
                        }
                        break;
                    case 1:
                        try {
                            if (FlashHelpFragment.sosOn) {
                                turnOnFlash(context,true);
                            } else {
                                timer.cancel();
                                timer = null;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        context = ctx;
    }

    static {
        try
        {
            // Loading the legacy Camera class eagerly makes class initialization fail with a
            // RuntimeException if the class cannot be found.
            Class.forName("android.hardware.Camera");
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
        // One round is 9 symbols × 600 ms = 5400 ms, which leaves about 1500 ms of darkness before
        // the next round starts at 6900 ms.
        PERIOD = 6900;
    }

    private boolean supportsCameraManager()
    {
        // API 23 (M) is where CameraManager.setTorchMode becomes available.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void openCameraTorch()
    {
        // Opens a camera only when none is held, so repeated on-requests keep a single open
        // camera. The flash stays lit for as long as that camera stays open.
        if(camera == null){
            camera = Camera.open();
            Camera.Parameters localParameters = camera.getParameters();
            localParameters.setFlashMode("torch");
            camera.setParameters(localParameters);
        }
    }

    /**
     * Turns the light off through whichever API supportsCameraManager selects. Passing false first
     * stops any SOS; the handler passes true so a running SOS keeps going.
     */
    private void applyFlash(boolean stopBlinkFirst){
        if(!stopBlinkFirst){
            stopBlink();
        }
        if(supportsCameraManager())
        {
            turnOffTorch();
        } else {
            closeCamera();
        }
    }

    private void closeCamera(){
        // Sets the flash mode to off before releasing the camera so the light goes out. Does
        // nothing when no camera is held.
        if (this.camera != null)
        {
            Camera.Parameters localParameters = this.camera.getParameters();
            localParameters.setFlashMode("off");
            this.camera.setParameters(localParameters);
            this.camera.release();
            this.camera = null;
        }
    }

    @TargetApi(23)
    private void turnOffTorch()
    {
        try
        {
            // Does nothing unless turnOnTorch stored a manager, and it swallows any exception from
            // the switch.
            if(this.cameraManager != null){
                this.cameraManager.setTorchMode("0", false);
                this.cameraManager = null;
            }
        }
        catch (Exception localException)
        {
        }
    }

    private void turnOnFlash(@NonNull Context context,boolean stopBlinkFirst){
        if(!stopBlinkFirst){
            stopBlink();
        }
        // Shows a toast instead of lighting the flash when the device does not report the flash
        // feature.
        if(hasFlash(context)){
            if(supportsCameraManager()) {
                turnOnTorch(context);
            } else {
                openCameraTorch();
            }
        } else {
            Toast.makeText(context, "您的手机不支持开启闪光灯", Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(23)
    private void turnOnTorch(@NonNull Context context)
    {
        try
        {
            // Stores the manager so that turnOffTorch can switch the same torch off. An access
            // error is only printed and leaves the manager stored.
            this.cameraManager = ((CameraManager)context.getSystemService(Context.CAMERA_SERVICE));
            this.cameraManager.setTorchMode("0", true);
        }
        catch (CameraAccessException localException)
        {
            localException.printStackTrace();
        }
    }
    private void sendBlinkMessage(int blink)
    {
        // A 0 lights the flash now and turns it off after 100 ms (a dot), a 1 after 300 ms (a
        // dash), and a -1 only turns it off. Other values post nothing.
        if(blink == 0){
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(0,100);
        } else if(blink == 1){
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(0,300);
        } else if(blink == -1) {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Direct on/off switch outside SOS. On API 23 and later it goes straight to CameraManager
     * without storing the manager, and any failure is only printed.
     */
    public void setFlashOn(boolean on){
        try {
            if(supportsCameraManager()) {
                ((CameraManager)context.getSystemService(Context.CAMERA_SERVICE)).setTorchMode("0",on);
            }else {
                if(on)
                    openCameraTorch();
                else{
                    closeCamera();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Created while the controller is being constructed, so it runs its messages on the Looper of
     * the constructing thread, not on the timer thread that posts them.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    applyFlash(true);
                    break;
                case 1:
                    try {
                        if (FlashHelpFragment.sosOn) {
                            turnOnFlash(App.appContext,true);
                        } else {
                            timer.cancel();
                            timer = null;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }
        }


    };

    public void stopBlink() {
        // Both message kinds are removed so that no queued flash fires after stopping. This does
        // not itself turn off a flash that is already lit.
        handler.removeMessages(0);
        handler.removeMessages(1);
        if(timer == null){
            return;
        }
        timer.cancel();
        timer=null;
    }

    public void startSos(@NonNull Context context, int cycle){
        // The previous SOS is stopped before cycle is checked, so a non-positive cycle throws only
        // after the old SOS has already ended.
        stopBlink();
        if(cycle <= 0){
            throw new RuntimeException("speed不能小于等于0");
        }
        this.context = context;
        task = new TimerTask() {
            @Override
            public void run() {
                // Each round spells "...---..." with 600 ms between symbol starts. For example, a
                // dot is 100 ms on and then 500 ms off.
                for (int i = 0; i < 9; i++) {
                    // Cancelling the timer does not end a round already running: a stop or a
                    // restart ends it here, and a stopped SOS schedules no further rounds.
                    if (!FlashHelpFragment.sosOn || task != this) {
                        cancel();
                        return;
                    }
                    // SOS
                    char chr = "...---...".charAt(i);
                    // 单个闪
                    if (chr == '.') {
                        sendBlinkMessage(0);
                    } else { // 长闪
                        sendBlinkMessage(1);
                    }
                    try {
                        // The sleep runs on the Timer thread, so it paces the symbols without
                        // blocking the handler's thread.
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        timer = new Timer();
        // The first round starts at once. Timer's fixed-delay scheduling places each later round
        // 6900 ms after the previous one started.
        timer.schedule(task, 0, PERIOD);
    }

}
