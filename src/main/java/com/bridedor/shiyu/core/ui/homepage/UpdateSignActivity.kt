/*
 * Lets the user edit a short text value, passed in through the "SIGN" extra, and save it through
 * UpdateSignViewModel. The original value is kept on the view model so that the text watcher and
 * the back handler can tell whether anything changed. Saving can start from the header button or
 * from the back prompt. The screen closes only when perfectionData emits true.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.UpdateSignViewModel
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.ToastUtils
import kotlinx.android.synthetic.main.act_update_sign.*

class UpdateSignActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen only when ForceUtils.activityMatch accepts the intent; otherwise
         * nothing happens.
         */
        fun newInstance(act: Activity, sign: String) {
            val intent = Intent(act, UpdateSignActivity::class.java)
            if (ForceUtils.activityMatch(intent)) {
                intent.putExtra("SIGN", sign)
                act.startActivity(intent)
            }
        }
    }

    private val mViewModel: UpdateSignViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.act_update_sign

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so the change checks below compare against that
        // instead of null.
        mViewModel.mOriginalSign = intent?.getStringExtra("SIGN") ?: ""
        header_page.textTitle.text = "交友心愿"
        header_page.textOperation.show()
        header_page.textOperation.text = "保存"

        initViewModel()
    }

    override fun initEvents(rootView: View) {
        header_page.imageViewBack.onClickNew {
            onBackPressed()
        }
        header_page.textOperation.onClickNew {
            mViewModel.updateSign(et_sign.text.toString())
        }
        et_sign.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                tv_num_hint.text = "${s?.length ?: 0}/20"
                // Save stays disabled for empty text or for text equal to the original. For
                // example, with original "abc", typing "abcd" shows "4/20" and enables Save, and
                // deleting back to "abc" disables it again.
                header_page.textOperation.isEnabled =
                    !(s.isNullOrEmpty() || s.toString() == mViewModel.mOriginalSign)
            }
        })

        // This runs after the watcher is attached, so afterTextChanged fires once for the initial
        // value, which fills the counter and leaves Save disabled. It relies on mOriginalSign
        // being set already.
        et_sign.setText(mViewModel.mOriginalSign)
    }

    private fun initViewModel() {
        mViewModel.perfectionData.observe(this, {
            if (it) {
                ToastUtils.show("保存成功")
                finish()
            }
        })
    }

    override fun onBackPressed() {
        val sign = et_sign.text.toString()
        // Empty or unchanged text exits without a prompt, even when the user cleared a non-empty
        // original.
        if(sign.isNotEmpty() && sign != mViewModel.mOriginalSign) {
            MyAlertDialog(this, true).showAlertWithOKAndCancelAny("你的交友心愿已经修改，是否保存后退出？",
                MyAlertDialog.MyDialogCallback({
                    finish()
                },{
                    // Saving from the prompt does not finish directly; the perfectionData observer
                    // closes the screen on success.
                    mViewModel.updateSign(et_sign.text.toString())
                }), "保存提示",
                "保存","不保存"
            )

        } else super.onBackPressed()

    }
}
