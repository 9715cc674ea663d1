/*
 * Builds the settings rows at runtime and handles logout. initViews adds one clickable TextView
 * for each title and page pair, in list order. The charge settings row comes right after message
 * settings, and only when the ANCHOR_LEVEL extra is above 0. Logout asks for confirmation, then
 * calls the server and LoginManager in sequence inside lifecycleScope.
 */
package com.bridedor.shiyu.ui.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.core.ui.message.activity.ChargeSettingActivity
import com.bridedor.shiyu.core.ui.message.activity.MessageSettingActivity
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.support.LoginManager
import com.bridedor.shiyu.ui.safe.AccountAndSecurityActivity
import com.bridedor.shiyu.widgets.HeaderPageView
import kotlinx.coroutines.launch

/**
 * 设置：账号与安全、消息、收费（主播等级大于 0 时）、隐私、黑名单、青少年模式、关于我们，以及退出登录。
 */
class SettingActivity : BaseActivity() {

    companion object {
        private const val ANCHOR_LEVEL = "ANCHOR_LEVEL"

        /**
         * Passes ANCHOR_LEVEL; if the page starts without it, the value defaults to 0 and the
         * charge row is hidden.
         */
        fun newInstance(act: Activity, anchorLevel: Int) {
            act.startActivity(Intent(act, SettingActivity::class.java).putExtra(ANCHOR_LEVEL, anchorLevel))
        }
    }

    private val userService by lazy { Requests.create(UserService::class.java) }

    override fun getLayoutId(): Int = R.layout.act_setting

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).initHeaderView(title = "设置")
        val rows = mutableListOf<Pair<String, Class<out Activity>>>(
            "账号与安全" to AccountAndSecurityActivity::class.java,
            "消息设置" to MessageSettingActivity::class.java
        )
        if (intent.getIntExtra(ANCHOR_LEVEL, 0) > 0) rows.add("收费设置" to ChargeSettingActivity::class.java)
        rows.add("隐私设置" to PrivacyActivity::class.java)
        rows.add("黑名单" to BlackListActivity::class.java)
        rows.add("青少年模式" to YoungActivity::class.java)
        rows.add("关于我们" to AboutUsActivity::class.java)
        val container = findViewById<LinearLayout>(R.id.ll_setting_rows)
        // 16 dp in pixels, for example 48 px per side at density 3.0.
        val pad = (16 * resources.displayMetrics.density).toInt()
        rows.forEach { (title, page) ->
            container.addView(TextView(this).apply {
                text = title
                textSize = 15f
                setTextColor(Color.parseColor("#333333"))
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad, pad, pad)
                // Each row captures its own page class from the destructured pair.
                onClickNew { startActivity(Intent(this@SettingActivity, page)) }
            }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun initEvents(rootView: View) {
        findViewById<TextView>(R.id.tv_logout).onClickNew {
            // logout is the second action given to MyDialogCallback; the first is null.
            MyAlertDialog(this).showAlertWithOKAndCancel("确定退出登录吗？", MyAlertDialog.MyDialogCallback(null, { logout() }))
        }
    }

    // 通知服务端退出（失败也照样退出本地登录），清掉本地会话后回到登录页
    private fun logout() {
        lifecycleScope.launch {
            runCatching { userService.logout() }
            // finish() sits inside the callback, so this page closes only when LoginManager calls
            // it.
            LoginManager.loginOutSuccess {
                AppHelper.openTouch("login", activity = this@SettingActivity)
                finish()
            }
        }
    }
}
