/*
 * Vertical overlay that stacks a spinner, an icon, a message and a button, all centred. The state
 * methods go through one shared render step, which makes the view visible, shows only the parts
 * that have content and sets up the click. showSuccess hides the view. Because the view is
 * clickable, it takes taps while shown instead of letting them reach the content behind it.
 */
package com.bridedor.shiyu.widgets.statepage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * 列表页的状态遮罩：加载中、空数据、出错；showSuccess() 后隐藏自身。
 */
class StatePageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)

    /** 加载中的转圈，只在加载状态可见 */
    val loadingView: View get() = progress
    private val image = ImageView(context)
    private val tvMessage = TextView(context).apply {
        setTextColor(Color.parseColor("#999999"))
        textSize = 14f
        gravity = Gravity.CENTER
    }
    private val tvButton = TextView(context).apply {
        setTextColor(Color.parseColor("#FF5A7E"))
        textSize = 15f
        // Padding is 10 dp top and bottom and 20 dp left and right, which is 30 px and 60 px at
        // density 3.
        val pad = (10 * resources.displayMetrics.density).toInt()
        setPadding(pad * 2, pad, pad * 2, pad)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        addView(progress)
        addView(image)
        addView(tvMessage)
        addView(tvButton)
    }

    private fun render(loading: Boolean, iconRes: Int, message: String?, btnText: String?, listener: OnClickListener?) {
        visibility = View.VISIBLE
        progress.isVisible = loading
        image.isVisible = iconRes != 0
        if (iconRes != 0) image.setImageResource(iconRes)
        tvMessage.isVisible = !message.isNullOrEmpty()
        tvMessage.text = message
        // A non-null btnText shows the button even when the text is empty, while the message is
        // hidden when it is null or empty.
        tvButton.isVisible = btnText != null
        tvButton.text = btnText
        tvButton.setOnClickListener(listener)
        // 没有按钮时点整页触发
        setOnClickListener(if (btnText == null) listener else null)
        isClickable = true
    }

    /**
     * Loading shows no icon or button and passes a null listener, which also clears any whole-page
     * click left over from an earlier state.
     */
    fun showLoading(message: String? = null) = render(true, 0, message, null, null)

    fun showSuccess() {
        // Only the spinner is reset here; the icon, message and button keep their last content
        // until the next show call.
        visibility = View.GONE
        progress.isVisible = false
    }

    /** listener 不为空时：有 btnText 显示按钮，否则点整页触发 */
    fun showEmpty(iconRes: Int = 0, message: String? = "暂无数据", listener: OnClickListener? = null, btnText: String? = null) =
        render(false, iconRes, message, btnText, listener)

    /** onRetry 不为空时显示“重新加载”按钮 */
    fun showError(iconRes: Int = 0, message: String? = "网络异常，请重试", onRetry: OnClickListener? = null) =
        render(false, iconRes, message, if (onRetry != null) "重新加载" else null, onRetry)
}
