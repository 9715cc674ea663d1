/*
 * Wraps one reusable confirm dialog. Every public show method sets the message gravity and then
 * calls showAlert, which rewrites the title, message, button texts, typefaces and listeners before
 * showing. That means an instance can be shown again with different content. Button taps dismiss
 * first and then run onOk or onCancel. onBackCancel comes only from a real cancel, and onDismiss
 * from every close.
 */
package com.bridedor.shiyu.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.bridedor.shiyu.R
import androidx.core.view.isVisible

/**
 * 通用确认框：标题、内容、左侧取消按钮、右侧确定按钮。
 * dismissOnTouchOutside：点弹框外部是否关闭。
 */
class MyAlertDialog(context: Context, dismissOnTouchOutside: Boolean = true) : Dialog(context) {

    /**
     * onCancel：点取消（左）按钮；onOk：点确定（右）按钮；onDismiss：弹框关闭后（任何方式）；
     * onBackCancel：被返回键或点外部取消。
     */
    class MyDialogCallback(
        val onCancel: (() -> Unit)? = null,
        val onOk: (() -> Unit)? = null,
        val onDismiss: (() -> Unit)? = null,
        val onBackCancel: (() -> Unit)? = null
    )

    /**
     * These views are looked up once in init and reused by every show call.
     */
    private val tvTitle: TextView
    private val tvMsg: TextView
    private val tvCancel: TextView
    private val tvOk: TextView

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_my_alert)
        // The !! means dialog_my_alert must contain all four ids, or construction throws a
        // NullPointerException.
        tvTitle = findViewById(R.id.tv_alert_title)!!
        tvMsg = findViewById(R.id.tv_alert_msg)!!
        tvCancel = findViewById(R.id.tv_alert_cancel)!!
        tvOk = findViewById(R.id.tv_alert_ok)!!
        setCanceledOnTouchOutside(dismissOnTouchOutside)
    }

    /**
     * Sets every view and listener on each call, so nothing from an earlier show can carry over
     * except state the callers leave alone, such as tvMsg's movementMethod.
     */
    private fun showAlert(
        title: String?, msg: CharSequence, callback: MyDialogCallback?, okStr: String, cancelStr: String?,
        isCancelable: Boolean, okBold: Boolean = false, cancelBold: Boolean = false
    ) {
        // An empty or null title hides the title view.
        tvTitle.isVisible = !title.isNullOrEmpty()
        tvTitle.text = title
        tvMsg.text = msg
        tvOk.text = okStr
        tvOk.typeface = if (okBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tvOk.setOnClickListener {
            // dismiss() also triggers the dismiss listener, so onDismiss runs as well as onOk.
            dismiss()
            callback?.onOk?.invoke()
        }
        // A null cancelStr hides the cancel button; any non-null text, even an empty string, shows
        // it.
        tvCancel.isVisible = cancelStr != null
        if (cancelStr != null) {
            tvCancel.text = cancelStr
            tvCancel.typeface = if (cancelBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tvCancel.setOnClickListener {
                dismiss()
                callback?.onCancel?.invoke()
            }
        }
        setCancelable(isCancelable)
        // Dialog.cancel() happens only on the back key or an outside touch, not when a button
        // calls dismiss(), so onBackCancel never fires for button taps.
        setOnCancelListener { callback?.onBackCancel?.invoke() }
        setOnDismissListener { callback?.onDismiss?.invoke() }
        show()
        // Window size is set after show(); the width is the screen width minus 70 dp, for example
        // 1080 px at density 3.0 gives 1080 − 210 = 870 px.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = context.resources.displayMetrics
            setLayout(dm.widthPixels - (70 * dm.density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    /** 确定 + 取消；cancelStr 为 null 时用“取消”；tag 为 true 时确定按钮加粗 */
    fun showAlertWithOKAndCancel(
        msg: String,
        callback: MyDialogCallback?,
        title: String? = null,
        okStr: String? = "确定",
        cancelStr: String? = "取消",
        isCancelable: Boolean = true,
        tag: Boolean = false
    ) {
        // tvMsg is shared across calls, so each public method sets its gravity again before
        // showing.
        tvMsg.gravity = Gravity.CENTER
        // Because null falls back to text, the cancel button is always shown on this path.
        showAlert(title, msg, callback, okStr ?: "确定", cancelStr ?: "取消", isCancelable, okBold = tag)
    }

    /**
     * The defaults apply here: cancelable stays true and the OK button is not bold.
     */
    fun showAlertWithOKAndCancelAny(msg: String, callback: MyDialogCallback?, title: String?, okStr: String?, cancelStr: String?) =
        showAlertWithOKAndCancel(msg, callback, title, okStr, cancelStr)

    /** 只有确定按钮 */
    fun showAlertWithOK(msg: String, callback: MyDialogCallback?, title: String? = null, ok: String = "确定") {
        tvMsg.gravity = Gravity.CENTER
        // Passing null for cancel text hides that button, and the dialog is always cancelable.
        showAlert(title, msg, callback, ok, null, true)
    }

    /**
     * Same as showAlertWithOK with the title fixed to null, so the title view is hidden.
     */
    fun showAlertWithOKNoTitle(msg: String, callback: MyDialogCallback?, ok: String = "确定") = showAlertWithOK(msg, callback, null, ok)

    /**
     * 富文本内容。htmlFormat 为 true 时内容里的链接可点；showCancel 为 false 时不显示取消按钮；msgCenter 为 true 时内容居中。
     */
    fun showAlertCustomWithSpannable(
        content: Spannable,
        callback: MyDialogCallback?,
        okBold: Boolean = false,
        okTxt: String = "确定",
        cancelBold: Boolean = false,
        cancelTxt: String = "取消",
        alertTitle: String? = null,
        htmlFormat: Boolean = false,
        isCancelable: Boolean = true,
        showCancel: Boolean = true,
        msgCenter: Boolean = false
    ) {
        // Unlike the other show methods, this one can align the message to the start.
        tvMsg.gravity = if (msgCenter) Gravity.CENTER else Gravity.START
        if (htmlFormat) {
            // A transparent highlight stops a tapped link from showing a colored background, and
            // LinkMovementMethod makes ClickableSpans in content respond to taps.
            tvMsg.highlightColor = Color.TRANSPARENT
            tvMsg.movementMethod = LinkMovementMethod.getInstance()
        }
        // When showCancel is false, cancelTxt is replaced by null, which hides the cancel button.
        showAlert(alertTitle, content, callback, okTxt, if (showCancel) cancelTxt else null, isCancelable, okBold, cancelBold)
    }
}
