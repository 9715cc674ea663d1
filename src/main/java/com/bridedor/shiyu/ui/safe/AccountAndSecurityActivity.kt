/*
 * Shows the bound phone number and leads to the bind, change, verification and account-deletion
 * pages. The mobile field, filled by a successful securityInfo load, decides where the phone row
 * goes: empty opens the bind page with TYPE 1; otherwise the change page opens with the number in
 * two extras. onRestart reloads with REFRESH, so a number bound or changed elsewhere appears on
 * return.
 */
package com.bridedor.shiyu.ui.safe

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.ui.login.ChangePhoneNumBindActivity
import com.bridedor.shiyu.widgets.HeaderPageView

/**
 * 账号与安全：显示绑定的手机号（未绑定去绑定，已绑定去更换），认证中心，注销账号。
 */
class AccountAndSecurityActivity : BaseVMActivity<AccountAndSecurityViewModel>() {

    private var mobile = ""

    override fun getLayoutId(): Int = R.layout.act_account_security

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).initHeaderView(title = "账号与安全")
        mViewModel.securityInfo.observe(this) {
            // A failed load leaves mobile and the label as they were.
            if (it.isSuccess) {
                mobile = it.t?.mobile ?: ""
                findViewById<TextView>(R.id.tv_phone).text = mobile.ifEmpty { "未绑定" }
            }
        }
        mViewModel.queryInfo()
    }

    override fun initEvents(rootView: View) {
        findViewById<LinearLayout>(R.id.ll_phone).onClickNew {
            // mobile is empty until the first successful load, so a tap before then goes to the
            // bind page.
            if (mobile.isEmpty()) {
                ARouter.getInstance().build("/app/activity/PhoneNumBindActivity")
                    .withInt(IntentParamKey.TYPE.name, 1).navigation()
            } else {
                startActivity(Intent(this, ChangePhoneNumBindActivity::class.java).putExtra("changephone", mobile).putExtra("mobitext", mobile))
            }
        }
        findViewById<TextView>(R.id.tv_auth_center).onClickNew {
            startActivity(Intent(this, AuthCenterActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_destroy_account).onClickNew {
            startActivity(Intent(this, DestroyAccountActivity::class.java))
        }
    }

    // 从绑定/更换手机号页回来时刷新
    override fun onRestart() {
        super.onRestart()
        mViewModel.queryInfo(QueryType.REFRESH)
    }
}
