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
import com.qualezo.family.tools.StatusBarHelper
import com.qualezo.family.tools.support.ReminderHelper
import com.qualezo.family.vip.VipActivity
import kotlinx.android.synthetic.main.activity_scene_remind.*

class SceneRemindActivity : BaseActivity(){

    companion object{
        /**
         * The caller's intent keeps its extras, and its target class is replaced here. NEW_TASK
         * lets a non-Activity context start it, and ReminderHelper does the actual start.
         */
        fun start(context: Context, intent:Intent){
            intent.setClass(context,SceneRemindActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ReminderHelper.instance.start(intent)
        }
    }

    // 4: offline, 5: online, 8: call for help, 9/10: vip expiring, 11: long stay, 12: away from home
    private var type: Int?=0

    // Extras are read in initView instead.
    override fun readIntentExtras() {

    }

    // Types 9 and 10 share one event. Any other type, including the default 0, logs nothing.
    private fun trackTypeClick(){
        if (type == 11)
            Analytics.logEvent("stay_long_pop_button_click")
        else if (type == 12)
            Analytics.logEvent("off_site_pop_button_click")
        else if (type == 5)
            Analytics.logEvent("family_onine_pop_button_click")
        else if (type == 4)
            Analytics.logEvent("family_offline_button_click")
        else if (type == 8)
            Analytics.logEvent("one_key_for_help_pop_button_click")
        else if (type == 9 || type == 10)
            Analytics.logEvent("vip_due_reminder_pop_button_click")
    }

    // Types 9 and 10 open VipActivity with a source tag. Every other type, including unknown ones,
    // opens MainActivity.
    private fun goToNextPage(){
        trackTypeClick()
        if (type == 9 || type == 10){
            val intent = Intent(this, VipActivity::class.java)
            intent.putExtra("source","vip即将过期提醒")
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.popwindow_alpha_in, R.anim.popwindow_alpha_out)
        }else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.popwindow_alpha_in, R.anim.popwindow_alpha_out)
        }
    }

    private var personName: String? = null
    private var eventTime:String? = null
    private var locationLabel:String? = null
    private var remark:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    override fun setContentLayout() {
        setContentView(R.layout.activity_scene_remind)
    }

    // Extras must be read before showContent and the click handler, since both branch on type. The
    // location here comes from "address", not "label".
    override fun initView() {
        StatusBarHelper.setStatusBar(this)
        personName = intent?.getStringExtra("name")
        eventTime = intent?.getStringExtra("time")
        locationLabel = intent?.getStringExtra("address")
        remark = intent?.getStringExtra("remark")
        type = intent?.getIntExtra("type", 0)

        img_close.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.popwindow_alpha_in, R.anim.popwindow_alpha_out)
        }

        showContent()

        tv_action.setOnClickListener {
            goToNextPage()
        }

        // Cutout mode exists only from API 28. On older versions the attributes are reassigned
        // unchanged. Unlike the arrive/leave screen, nothing here catches a failure.
        val window = window
        val localLayoutParams = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            localLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = localLayoutParams
    }

    // Types 8, 11, 12 and 9/10 also relabel the action button. Any unlisted type leaves the
    // layout's default text. Missing strings render as "null".
    private fun showContent() {
        if (type == 4) {
            tv_content.text =
                Html.fromHtml("您的亲人<font color='#5278FF'>${personName}</font>于<font color='#5278FF'>${eventTime}</font> 离线了，快去提醒Ta吧")
            Analytics.logEvent("family_offline_pop_show")
        } else if (type == 5) {
            tv_content.text =
                Html.fromHtml("您的亲人<font color='#5278FF'>${personName}</font>于<font color='#5278FF'>${eventTime}</font>上线了!")
            Analytics.logEvent("family_onine_pop_show")
        } else if (type == 11) {
            tv_action.text = "一键查看"
            tv_content.text =
                Html.fromHtml("您的亲人<font color='#5278FF'>${personName}</font>已在<font color='#5278FF'>${locationLabel}</font>停留超过5个小时了~!")
            Analytics.logEvent("stay_long_pop_show")
        } else if (type == 8) {
            tv_action.text = "一键查看"
            tv_content.text =
                Html.fromHtml("您的亲人<font color='#5278FF'>${personName}</font>于<font color='#5278FF'>${eventTime}</font>向你发来求助，TA的最后地点：<font color='#5278FF'>${locationLabel}</font>")
            Analytics.logEvent("one_key_for_help_pop_show")
        } else if (type == 12) {
            tv_action.text = "一键查看"
            tv_content.text =
                Html.fromHtml("您的亲人<font color='#5278FF'>${personName}</font>目前不在常住地走动~")
            Analytics.logEvent("off_site_pop_show")
        } else if (type == 9 || type == 10) {
            // The VIP reminder shows remark as plain text, not HTML, so a null remark leaves the
            // content empty.
            tv_action.text = "立即续费"
            tv_content.text = remark
            Analytics.logEvent("vip_due_reminder_pop_show")
        }
    }

    override fun onReleaseExtra() {

    }
}
