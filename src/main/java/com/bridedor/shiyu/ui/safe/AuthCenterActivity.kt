/*
 * Shows an authentication center with two image buttons, one for a real-person check and one for
 * real-name verification. Each time the screen resumes, it asks the view model for the user's auth
 * info. The observer then sets each button's selected and enabled states from the returned string
 * flags. Clicks open the real-person screen or hand real-name verification to the helper.
 */
package com.bridedor.shiyu.ui.safe

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseVMActivity
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.widgets.HeaderPageView

@Route(path = "/app/activity/AuthCenterActivity")
class AuthCenterActivity: BaseVMActivity<AccountAndSecurityViewModel>() {
    override fun getLayoutId(): Int = R.layout.act_auth_center

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.setText("认证中心")
        StatusBarUtil.setTransparent(this)
        initViewModel()
    }

    private fun initViewModel() {


        mViewModel.AlirealAuthInfoData.observe(this) {
        }
        mViewModel.realAuthInfoData.observe(this) {
            // Real-person check: enabled until it has been submitted
            if(it.realHead == "True"){
                // When realHead is "True", only the statuses "AuthNotRealHead" and "NotAuth" leave
                // the button enabled and unselected, and any other status selects and disables it.
                if(it.realHeadStatus == "AuthNotRealHead" || it.realHeadStatus == "NotAuth"){
                    findViewById<ImageView>(R.id.iv_to_real).isSelected = false
                    findViewById<ImageView>(R.id.iv_to_real).isEnabled = true
                }else{
                    findViewById<ImageView>(R.id.iv_to_real).isEnabled = false
                    findViewById<ImageView>(R.id.iv_to_real).isSelected = true
                }
            }else{
                // Any realHead value other than "True" resets the button to enabled and
                // unselected, whatever the status.
                findViewById<ImageView>(R.id.iv_to_real).isEnabled = true
                findViewById<ImageView>(R.id.iv_to_real).isSelected = false
            }
            // A realName of exactly "True" marks real-name as done, and any other value leaves it
            // open.
            if(it.realName == "True"){
                findViewById<ImageView>(R.id.iv_sm_real).isSelected = true
                findViewById<ImageView>(R.id.iv_sm_real).isEnabled = false
            }else{
                findViewById<ImageView>(R.id.iv_sm_real).isEnabled = true
                findViewById<ImageView>(R.id.iv_sm_real).isSelected = false
            }
        }
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.onClickNew {
            finish()
        }

        findViewById<ImageView>(R.id.iv_to_real).onClickNew {
            ARouter.getInstance().build("/realname/activity/RealHeadActivity").navigation()
        }
        findViewById<ImageView>(R.id.iv_sm_real).onClickNew {
            // Reads the selected state the observer set, so the helper is only called while
            // real-name is not yet marked done.
            if(!findViewById<ImageView>(R.id.iv_sm_real).isSelected){
                AppHelper.openTouch("RealName")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once in initViews refreshes both buttons after returning from
        // either verification flow.
        mViewModel.getUserAuthInfo()
    }
}
