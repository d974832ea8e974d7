package com.qualezo.family.scene

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import com.qualezo.family.tools.WindowHelper

class EtcWx : Activity() {

    /**
     * These flags let the window appear over the lock screen and dismiss a non-secure keyguard.
     */
    private fun setupFullscreen() {
        val decorView = window.decorView
        hideSystemUINavigation(decorView)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * 隐藏系统导航栏
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun hideSystemUINavigation(v: View) {
        // Devices with a hardware menu key keep their system UI flags untouched. Any exception is
        // only printed.
        try {
            val vc = ViewConfiguration.get(v.context)
            if (vc.hasPermanentMenuKey()) {
                return
            }
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }    

    /**
     * finish() in onCreate closes the activity as soon as WindowHelper.onEtcCreated returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullscreen()
        WindowHelper.onEtcCreated(this)
        finish()
    }

}
