/*
 * Shows a screen for editing a WeChat number, started through newInstance with the current number,
 * a notice text and a phone number as intent extras. The save button is enabled only while the
 * field holds at least six characters, and a click checks the text again before calling
 * mViewModel.updateWX. When the number is empty but a phone number exists, the phone number is
 * stored in the view model and a confirmation dialog is shown. When dialogSaveFlag turns true, the
 * phone number is submitted as the WeChat number. A true updateResult closes the screen.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.UpdateWeChatViewModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.widgets.HeaderPageView

class UpdateWeChatActivity : BaseActivity() {
    companion object {
        const val WXNum = "WXNum"
        const val Mobile = "Mobile"
        const val AttentionContent = "AttentionContent"

        /**
         * The activity starts only when ForceUtils.activityMatch accepts the intent; otherwise the
         * call does nothing and gives the caller no signal.
         */
        fun newInstance(act: Activity, wxNum: String, attentionContent: String, mobile: String) {
            val intent = Intent(act, UpdateWeChatActivity::class.java).apply {
                putExtra(WXNum, wxNum)
                putExtra(Mobile, mobile)
                putExtra(AttentionContent, attentionContent)
            }
            if (ForceUtils.activityMatch(intent)) {
                act.startActivity(intent)
            }
        }
    }

    private val mViewModel: UpdateWeChatViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.act_update_we_chat
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Missing extras become empty strings, so an absent number counts as "no number yet" in
        // the dialog check below.
        val wxNum = intent?.getStringExtra(WXNum) ?: ""
        val mobile = intent?.getStringExtra(Mobile) ?: ""
        val attentionContent = intent?.getStringExtra(AttentionContent) ?: ""
        findViewById<TextView>(R.id.tv_attetnion).text = attentionContent
        findViewById<HeaderPageView>(R.id.header_page).getTextTitle().text = "微信号"
        findViewById<HeaderPageView>(R.id.header_page).getTextOperation().show()
        findViewById<HeaderPageView>(R.id.header_page).getTextOperation()
            .setBackgroundResource(R.drawable.sel_operation_save_edit)
        findViewById<HeaderPageView>(R.id.header_page).getTextOperation().setTextColor(Color.WHITE)
        // The button stays disabled until the text watcher in initEvents sees at least six
        // characters.
        findViewById<HeaderPageView>(R.id.header_page).getTextOperation().isEnabled = false
        val etWx = findViewById<EditText>(R.id.et_wx)
        etWx.setText(wxNum)
        // The observers are registered before the dialog is shown, so a save made from the dialog
        // is observed.
        initViewModel()
        // No WeChat number yet: offer to use the phone number instead
        if (wxNum.isEmpty() && mobile.isNotEmpty()) {
            // The observer of dialogSaveFlag reads this stored phone number.
            mViewModel.phoneNumData.value = mobile
            val dialog = EditWxConfirmPhoneFragment()
            dialog.show(supportFragmentManager, "EditWxConfirmPhoneFragment")
        }
    }

    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        findViewById<HeaderPageView>(R.id.header_page).getImageViewBack().onClickNew {
            finish()
        }
        findViewById<HeaderPageView>(R.id.header_page).getTextOperation().onClickNew {
            val etWx = findViewById<EditText>(R.id.et_wx)
            val wx = etWx.text.toString()
            // These checks repeat the watcher's rule. For example, "abc12" has five characters, so
            // it shows the second toast and nothing is submitted.
            if (wx.isEmpty()) {
                ToastUtils.show("请输入微信号")
                return@onClickNew
            } else if (wx.length < 6) {
                ToastUtils.show("请输入正确的微信号")
                return@onClickNew
            }
            mViewModel.updateWX(wx)
        }
        findViewById<EditText>(R.id.et_wx).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, which keeps the button disabled.
                val length = s?.length ?: 0
                findViewById<HeaderPageView>(R.id.header_page).getTextOperation().isEnabled =
                    length >= 6
            }
        })
    }

    private fun initViewModel() {
        // Only a true result closes the screen; false or null leaves it open so the user can try
        // again.
        mViewModel.updateResult.observe(this) {
            if (it == true) {
                finish()
            }
        }

        mViewModel.dialogSaveFlag.observe(this) {
            if (it == true) {
                // Returns when no phone number is stored. Otherwise it fills the field and submits
                // the phone number directly, without the six-character check.
                val phoneNum = mViewModel.phoneNumData.value ?: return@observe
                findViewById<EditText>(R.id.et_wx).setText(phoneNum)
                mViewModel.updateWX(phoneNum)
            }
        }
    }
}
