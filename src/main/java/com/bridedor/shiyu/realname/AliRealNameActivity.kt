/*
 * Collects a name and an ID card number and passes them to an IRealNameService looked up through
 * ARouter, closing the screen when its callback reports success. Each edit in either field reruns
 * isHighLight, which is the only place the commit button is switched back on. Tapping the root
 * layout hides the keyboard and turns off focusability for both fields, and tapping a field turns
 * it back on. The service from the last commit is kept in a field so onDestroy can release it.
 */
package com.bridedor.shiyu.realname

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.interfaces.routerservice.IRealNameService
import com.bridedor.shiyu.interfaces.routerservice.RealNameCallback
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.tuowan.yeliao.realname.R
import org.jetbrains.anko.sdk23.listeners.textChangedListener

/** 实名认证：姓名 + 身份证号，经 IRealNameService 刷脸后由服务端给出结论 */
@Route(path = "/realname/activity/RealNameActivity")
class AliRealNameActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_main_ali_realname

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {

    }

    override fun initEvents(rootView: View) {
        findViewById<ImageView>(R.id.ivback).onClickNew {
            finish()
        }

        findViewById<ConstraintLayout>(R.id.clRealRootView).onClickNew {
            closeKeyBoard()
        }

        findViewById<EditText>(R.id.edtRealname).onClickNew {
            openKeyBoard(findViewById(R.id.edtRealname))
        }

        findViewById<EditText>(R.id.edtIDCard).onClickNew {
            openKeyBoard(findViewById(R.id.edtIDCard))
        }

        findViewById<EditText>(R.id.edtRealname).textChangedListener {
            afterTextChanged {
                isHighLight()
            }
        }

        findViewById<EditText>(R.id.edtIDCard).textChangedListener {
            afterTextChanged {
                isHighLight()
            }
        }
        //下一步
        findViewById<Button>(R.id.btnCommit).onClickNew {
            // Disabled at once so a second tap cannot start another verification while one is
            // running. The callback never re-enables it, so only a later edit, through
            // isHighLight, does.
            findViewById<Button>(R.id.btnCommit).isEnabled = false
            // Looked up again on every tap and stored for onDestroy. If the lookup yields null,
            // the safe call skips verification entirely.
            mRealNameService = ARouter.getInstance().navigation(IRealNameService::class.java)
            mRealNameService?.startRealName(this, findViewById<EditText>(R.id.edtRealname).text.toString(),
                findViewById<EditText>(R.id.edtIDCard).text.toString(), object : RealNameCallback {
                    // Any non-empty description is shown as a toast whatever the status, and only
                    // the exact status "success" closes the screen.
                    override fun onCallback(status: String, des: String, percent: Int?) {
                        if (des.isNotEmpty()) ToastUtils.show(des)
                        if (status == "success") finish()
                    }
                })
        }


    }

    fun isHighLight() {
        val nameText = findViewById<EditText>(R.id.edtRealname).editableText
        val iDText = findViewById<EditText>(R.id.edtIDCard).editableText

        // A non-empty name with 17 ID characters keeps the button disabled with grey text, while
        // 18 or more enables it with white text.
        if (nameText.isNotEmpty() && iDText.length >= 18) {
            findViewById<Button>(R.id.btnCommit)?.isEnabled = true
            findViewById<Button>(R.id.btnCommit)?.setTextColor(
                GlobalUtils.getColor(
                    R.color.white
                )
            )
        } else {
            findViewById<Button>(R.id.btnCommit)?.isEnabled = false
            findViewById<Button>(R.id.btnCommit)?.setTextColor(
                GlobalUtils.getColor(
                    R.color.black_999
                )
            )

        }
    }


    private fun openKeyBoard(view: EditText) {
        view.setFocusable(true)
        view.setFocusableInTouchMode(true)
        view.requestFocus()
        ScreenUtils.showSoftInput(this, view)
    }

    /**
     * Does nothing unless the soft keyboard is showing, so tapping the background while the
     * keyboard is closed leaves focus unchanged.
     */
    private fun closeKeyBoard() {
        if (ScreenUtils.isSoftInputShow(this)) {
            ScreenUtils.hideSoftInput(this)
            hideViewFocus(
                findViewById<EditText>(R.id.edtRealname),
                findViewById<EditText>(R.id.edtIDCard)
            )
        }
    }

    /**
     * Turns off focusability on each given field so focus leaves them. openKeyBoard turns it back
     * on when a field is tapped.
     */
    private fun hideViewFocus(vararg view: EditText) {
        for (i in view) {
            i.setFocusable(false)
            i.setFocusableInTouchMode(false)
            i.requestFocus()
        }

    }

    private var mRealNameService: IRealNameService? = null

    override fun onDestroy() {
        super.onDestroy()
        mRealNameService?.release()
    }
}
