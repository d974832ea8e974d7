package com.qualezo.family.scene

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hinnka.keepalive.c_2
import com.qualezo.family.tools.WindowHelper

class SCActivity : AppCompatActivity() {

    /**
     * Calls c_2.e, schedules a WindowHelper task 5000 ms out, then finishes during onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c_2.e(this, true)
        WindowHelper.scheduleDelayed(5000L)
        finish()
    }

}
