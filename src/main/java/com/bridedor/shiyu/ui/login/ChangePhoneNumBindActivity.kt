/*
 * Shows the bound number from the "changephone" extra and, on the change button, closes itself and
 * opens PhoneNumUnBindActivity through ARouter. Both incoming extras are forwarded under their own
 * keys and again under IntentParamKey names, with TYPE set to 2.
 */
package com.bridedor.shiyu.ui.login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.widgets.HeaderPageView

class ChangePhoneNumBindActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.act_change_phone_num_bind
    }

    var phone = ""
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        findViewById<HeaderPageView>(R.id.view_top).textTitle.text = "更换绑定"
        findViewById<HeaderPageView>(R.id.view_top).imageViewBack.onClickNew {
            finish()
        }
        // phone keeps the empty string when the "mobitext" extra is absent.
        intent.getStringExtra("mobitext")?.let {
            phone = it
        }
        intent.getStringExtra("changephone")?.let {
            findViewById<TextView>(R.id.tv_old_phone).text = "已绑定的手机号：$it"
        }
        findViewById<TextView>(R.id.change_btn).onClickNew {

            // finish() only schedules closing, so the intent extras read below are still
            // available.
            finish()
            ARouter.getInstance().build("/app/activity/PhoneNumUnBindActivity")
                .with (
                    Bundle().apply {
                        putInt(IntentParamKey.TYPE.name, 2)
                        putString("changephone", intent.getStringExtra("changephone"))
                        putString("mobitext", intent.getStringExtra("mobitext"))
                        // The target gets "changephone" again as NUMBER and "mobitext" as TIPS.
                        // Missing extras are forwarded as null.
                        putString(IntentParamKey.NUMBER.name, intent.getStringExtra("changephone"))
                        putString(IntentParamKey.TIPS.name, intent.getStringExtra("mobitext"))
                    }
                ).navigation()
        }


    }

}
