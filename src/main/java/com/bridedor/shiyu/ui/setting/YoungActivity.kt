/*
 * Runs a four-digit password flow that turns a "young" mode on or off, driven by a string state in
 * YoungViewModel.currentStateInfo. Click handlers only write a new state, and the observer from
 * initViewModel swaps between the info panel and the code panel, retitles the panel and clears the
 * input. Turning the mode on goes STATE_INFO, STATE_SET_PSD, STATE_CONFIRM_PSD, then back to
 * STATE_INFO. Turning it off goes through STATE_ENTER_PSD and finishes the activity. The flag
 * lives in the shared data view model, and the password is stored through SPUtils under
 * "YoungPsd".
 */
package com.bridedor.shiyu.ui.setting

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.StatusBarUtil
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.YoungViewModel
import kotlinx.android.synthetic.main.act_young.*

class YoungActivity : BaseActivity() {
    private val mYoungViewModel: YoungViewModel by viewModels()
    // Holds the first entry between STATE_SET_PSD and STATE_CONFIRM_PSD so the second entry can be
    // compared with it. It is kept in memory only.
    private var psd = ""
    override fun getLayoutId() = R.layout.act_young

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparent(this)
        initViewModel()
        // Setting STATE_INFO lays out the initial info panel through the observer registered just
        // above.
        mYoungViewModel.currentStateInfo.value = "STATE_INFO"
    }

    override fun initEvents(rootView: View) {
        ivback.onClickNew {
            // Back moves one state backward, from confirm to set and from set to info. At info it
            // closes the screen, and in STATE_ENTER_PSD it does nothing.
            when (mYoungViewModel.currentStateInfo.value) {
                "STATE_SET_PSD" -> mYoungViewModel.currentStateInfo.value = "STATE_INFO"
                "STATE_CONFIRM_PSD" -> mYoungViewModel.currentStateInfo.value = "STATE_SET_PSD"
                "STATE_ENTER_PSD" -> {}
                "STATE_INFO" -> finish()
            }
        }

        tv_confirm.onClickNew {
            // The shared flag picks the flow: with the mode on, the stored password must be
            // entered; otherwise a new one is set.
            if (HuanViewModelManager.shareDataViewModel.youngState) {
                //关闭青少年模式
                mYoungViewModel.currentStateInfo.value = "STATE_ENTER_PSD"
            } else {
                mYoungViewModel.currentStateInfo.value = "STATE_SET_PSD"
            }
        }

        tv_sure_open.onClickNew {
            // Only a full four-character entry is handled. A shorter entry shows a toast and keeps
            // the current state.
            if (password_view.password.length == 4) {
                onPasswordComplete()
            } else {
                ToastUtils.show("请输入正确的独立密码")
            }
        }
    }

    private fun onPasswordComplete() {
        when (mYoungViewModel.currentStateInfo.value) {
            "STATE_SET_PSD" -> {
                psd = password_view.password.toString()
                mYoungViewModel.currentStateInfo.value = "STATE_CONFIRM_PSD"
            }
            "STATE_CONFIRM_PSD" -> {
                val newPsd = password_view.password.toString()
                // Example: entering 1234 and then 1243 shows a mismatch toast and clears the
                // field. The state stays at STATE_CONFIRM_PSD, so only the second entry is retried
                // while psd still holds 1234.
                if (newPsd.toString().equals(psd)) {
                    HuanViewModelManager.shareDataViewModel.youngState = true
                    SPUtils.commitString("YoungPsd", newPsd!!)
                    ToastUtils.show("青少年模式已开启")
                    // Returning to STATE_INFO makes the observer read the flag as on and offer the
                    // close option.
                    mYoungViewModel.currentStateInfo.value = "STATE_INFO"
                } else {
                    ToastUtils.show("两次输入密码不一致")
                    password_view.clearPassword()
                }
            }
            "STATE_ENTER_PSD" -> {
                val psdOrigin = SPUtils.getString("YoungPsd", "")
                // The entry is compared with the password saved under YoungPsd when the mode was
                // turned on.
                if (password_view.password.toString() == psdOrigin) {
                    ToastUtils.show("已关闭青少年模式")
                    HuanViewModelManager.shareDataViewModel.youngState = false
                    SPUtils.commitString("YoungPsd", "")
                    finish()
                } else {
                    ToastUtils.show("密码错误")
                    password_view.clearPassword()
                }
            }
        }
    }

    private fun initViewModel() {
        mYoungViewModel.currentStateInfo.observe(this) {
            when (it) {
                "STATE_INFO" -> {   //首页,需要判断是否开启青少年模式
                    con_content.show()
                    con_code.hide()
                    tv_sure_open.text ="下一步"
                    if (HuanViewModelManager.shareDataViewModel.youngState) {
                        //青少年模式已开启,关闭青少年模式,需要独立密码
                        tv_status.text = "青少年模式已开启"
                        tv_confirm.text = "关闭青少年模式"
                        // With the mode on, the back arrow is hidden and the back key is ignored,
                        // so neither back control leaves the screen from this state.
                        ivback.hide()
                    } else {
                        //青少年模式未开启
                        tv_status.text = "青少年模式未开启"
                        tv_confirm.text = "开启青少年模式"
                        ivback.show()

                    }
                    // Going back to the info panel also hides the keyboard that the password
                    // states open.
                    ScreenUtils.hideSoftInput(password_view)
                }

                "STATE_SET_PSD" -> {
                    con_content.hide()
                    con_code.show()
                    tv_sure_open.text ="下一步"
                    iv_title.text = "设置独立密码开启青少年模式"
                    // Each password state clears, focuses and opens the keyboard on the field, so
                    // digits never carry into the next entry.
                    password_view.clearPassword()
                    password_view.requestFocus()
                    ScreenUtils.showSoftInput(password_view)
                }

                "STATE_CONFIRM_PSD" -> {
                    con_content.hide()
                    con_code.show()
                    tv_sure_open.text ="确认"
                    iv_title.text = "再次输入独立密码"
                    password_view.clearPassword()
                    password_view.requestFocus()
                    ScreenUtils.showSoftInput(password_view)
                }

                "STATE_ENTER_PSD" -> {
                    con_content.hide()
                    con_code.show()
                    iv_title.text = "输入独立密码确认关闭青少年模式"
                    password_view.clearPassword()
                    password_view.requestFocus()
                    ScreenUtils.showSoftInput(password_view)
                }
            }
        }
    }

    // The back key is ignored on this screen
    override fun onBackPressed() {

    }
}
