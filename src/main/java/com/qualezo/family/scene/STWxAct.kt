package com.qualezo.family.scene

import android.app.Activity
import android.os.Bundle
import com.qualezo.family.tools.WindowHelper

class STWxAct : Activity() {
    /**
     * Hands itself to WindowHelper with false, then finishes during onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.onStCreated(this@STWxAct, false)
        finish()
    }

}
