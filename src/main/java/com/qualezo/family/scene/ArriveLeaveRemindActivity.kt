package com.qualezo.family.scene

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Window
import android.view.WindowManager
import com.guarding.relatives.R
import com.qualezo.family.MainActivity
import com.qualezo.family.base.BaseActivity
import com.qualezo.family.tools.Analytics
import com.qualezo.family.tools.support.ReminderHelper
import kotlinx.android.synthetic.main.activity_arrive_leave_remind.*

class ArriveLeaveRemindActivity : BaseActivity(){

    companion object{
        /**
         * The caller's intent keeps its extras, but its target class is replaced here. NEW_TASK
         * lets a non-Activity context start it, and ReminderHelper does the actual start.
         */
        fun start(context: Context, intent:Intent){
            intent.setClass(context,ArriveLeaveRemindActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ReminderHelper.instance.start(intent)
        }
    }

    // 6: left the place, 7: arrived at the place
    private var type: Int?=0

    // type falls back to 0 when the extra is absent. Missing strings are interpolated as "null" in
    // the text. Any type other than 6 or 7 leaves the content unset and logs no show event.
    override fun readIntentExtras() {
        type = intent?.getIntExtra("type", 0)
        personName = intent?.getStringExtra("name")
        eventTime = intent?.getStringExtra("time")
        locationLabel = intent?.getStringExtra("label")
        showContent()
    }

    // The click is logged before navigation, while type is still set.
    private fun goToMainActivity(){
        trackButtonClick()
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.popwindow_alpha_in, R.anim.popwindow_alpha_out)
    }

    // Types other than 6 and 7 log nothing.
    private fun trackButtonClick(){
        when(type){
            6->{
                Analytics.logEvent("leave_location_pop_button_click")
            }
            7->{
                Analytics.logEvent("arrival_location_pop_button_click")
            }
        }
    }

    private fun showContent() {
        when (type) {
            6 -> {
                tvContent.text = Html.fromHtml("您的亲人<font color='#5278FF'>${personName}</font>" +
                        "于<font color='#5278FF'>${eventTime}</font> 已离开地点 <font color='#5278FF'>${locationLabel}</font>")
                Analytics.logEvent("leave_location_pop_show")
            }
            7 -> {
                tvContent.text = Html.fromHtml("您的亲人<font color='#5278FF'>${personName}</font>" +
                        "于<font color='#5278FF'>${eventTime}</font> 到达地点 <font color='#5278FF'>${locationLabel}</font>")
                Analytics.logEvent("arrival_location_pop_show")
            }
        }
    }

    private var personName: String? = null
    private var eventTime:String? = null
    private var locationLabel:String? = null

    // The title feature and fullscreen flags go before super.onCreate, because
    // requestWindowFeature throws once content has been added.
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    override fun setContentLayout() {
        setContentView(R.layout.activity_arrive_leave_remind)
    }

    override fun initView() {
        img_close.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.popwindow_alpha_in, R.anim.popwindow_alpha_out)
        }

        tvAction.setOnClickListener {
            goToMainActivity()
        }

        // Cutout mode exists only from API 28. On older versions the attributes are reassigned
        // unchanged. Any failure is swallowed, so the window keeps its default layout.
        val window = window
        val localLayoutParams = window.attributes
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                localLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.attributes = localLayoutParams
        } catch (e: Exception) {
        }
    }

    override fun onReleaseExtra() {

    }
}
