package com.qualezo.family.scene

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.guarding.relatives.R
import com.qualezo.family.tools.Analytics
import com.qualezo.family.tools.SaveCountHelper
import com.qualezo.family.tools.StatusBarHelper
import com.qualezo.family.tools.support.AppConfigUtil
import com.qualezo.family.tools.support.DebugLog
import com.qualezo.family.tools.support.ReminderHelper
import com.qualezo.family.vip.VipActivity
import kotlinx.android.synthetic.main.activity_vip_guide.*

class VipGuideActivity : AppCompatActivity(){

    companion object{
        /**
         * Passing saveCount false skips SaveCountHelper.recordShow for this display. A null name
         * selects the generic congratulation text.
         */
        fun start(context: Context,name:String?,saveCount:Boolean){
            val intent = Intent(context, VipGuideActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("name",name)
            intent.putExtra("isSaveCount", saveCount)
            ReminderHelper.instance.start(intent)
        }
    }

    private var personName: String? = null
    private var saveCount = true
    private val handler = Handler()

    // Shows the close button after a delay
    private val showCloseRunnable = object :Runnable{
        override fun run() {
            img_close?.visibility = View.VISIBLE
        }
    }

    // Any pending intent held by ReminderHelper is cancelled before the screen is built.
    override fun onCreate(savedInstanceState: Bundle?) {
        ReminderHelper.instance.cancelPendingIntent()
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBar(this)
        setContentView(R.layout.activity_vip_guide)
        personName = intent.getStringExtra("name")
        saveCount = intent.getBooleanExtra("isSaveCount",true)
        bindGuideInfo()
    }

    // Finishes without showing anything when the config is missing, the price is empty or the key
    // is 0. In that case no show event is logged and no count is recorded.
    private fun bindGuideInfo(){
        val vipGuideInfo = AppConfigUtil.getVipGuideInfo()
        if (vipGuideInfo == null || vipGuideInfo.price.isEmpty() || vipGuideInfo.key == 0  ) {
            finish()
            return
        }
        if (vipGuideInfo.name.isNotEmpty())  {
          tv_price_tip.visibility= View.VISIBLE
          tv_price_tip.text = vipGuideInfo.name
        }
        DebugLog.logErrorWithTag("VipGuide","开始展示")
        if (!personName.isNullOrEmpty()) {
            tvContent.text = Html.fromHtml("您的亲人“<font color='#5278FF'>${personName}</font>”的位置<br>刚刚发生了变化</br>")
        }else{
            tvContent.text = "恭喜您，获得限量低价\n体验VIP资格！"
        }
        // The close button is revealed only after 3000 ms.
        handler.postDelayed(showCloseRunnable,3000)
        img_close.setOnClickListener {
            Analytics.logEvent("In-app_switch_out_app_pop_close_button_click")
            finish()
            overridePendingTransition(R.anim.popwindow_alpha_in, R.anim.popwindow_alpha_out)
        }
        // Cancels the pending close-button reveal before leaving. The config's key, remark and
        // price are forwarded as task_key, task_title and task_price.
        tvAction.setOnClickListener {
            handler.removeCallbacks(showCloseRunnable)
            val intent = Intent(this,VipActivity::class.java)
            intent.putExtra("task_key",vipGuideInfo.key)
            intent.putExtra("task_title",vipGuideInfo.remark)
            intent.putExtra("task_price",vipGuideInfo.price)
            intent.putExtra("source","应用内切应用外弹框")
            startActivity(intent)
            Analytics.logEvent("In-app_switch_out_app_pop_open_button_click")
            finish()
        }
        // Reached only after every early exit has passed, so only a shown guide is counted.
        if (saveCount){
            SaveCountHelper.recordShow()
        }
        Analytics.logEvent("In-app_switch_out_app_pop_show")
    }
}
