/*
 * Builds the views a list shows when it has no data or fails to load, plus small list helpers. The
 * empty and error views come from one private builder that puts an optional icon above a grey,
 * centered message. The error view differs only in retrying on a tap anywhere in it.
 */
package com.bridedor.shiyu.helper

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridedor.shiyu.R
import com.bridedor.shiyu.utils.GlobalUtils

/**
 * 列表的空页面、错误页面与刷新样式。
 */
object MixedHelper {

    /**
     * A full-width, content-height vertical column with 60dp padding above and below.
     */
    private fun stateView(context: Context, icon: Int, msg: String): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(0, DensityHelper.dp2px(60), 0, DensityHelper.dp2px(60))
            // An icon of 0 leaves out the image and shows only the text.
            if (icon != 0) addView(ImageView(context).apply { setImageResource(icon) })
            addView(TextView(context).apply {
                text = msg
                gravity = Gravity.CENTER
                textSize = 14f
                setTextColor(GlobalUtils.getColor(R.color.black_999))
                // Leaves a 12dp gap between the icon and the text.
                setPadding(0, DensityHelper.dp2px(12), 0, 0)
            })
        }

    /** 列表无数据时显示的图标与文字（调用处的 showBtn 都为 false：空页面不带按钮） */
    fun getEmptyView(context: Context, msg: String, showBtn: Boolean = false, icon: Int = R.mipmap.icon_no_data_01): View =
        stateView(context, icon, msg)

    /** 加载失败，点击重试 */
    fun getErrorView(context: Context, doRetry: () -> Unit): View =
        stateView(context, R.mipmap.icon_no_data_01, "加载失败，点击重试").apply { setOnClickListener { doRetry() } }

    /**
     * The refresh spinner uses the primary color alone.
     */
    fun setSwipeRefreshStyle(layout: SwipeRefreshLayout) {
        layout.setColorSchemeColors(GlobalUtils.getColor(R.color.primary_color))
    }

    /** 位置在列表范围内时才刷新该项 */
    fun safeNotifyItem(position: Int, list: List<*>, adapter: RecyclerView.Adapter<*>) {
        // A stale position such as -1, or any value at or past list.size, is ignored instead of
        // notifying a row that does not exist.
        if (position in list.indices) adapter.notifyItemChanged(position)
    }
}
