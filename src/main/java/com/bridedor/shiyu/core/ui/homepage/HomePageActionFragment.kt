/*
 * A bottom sheet that builds three text rows in code: block or unblock (its label depends on
 * blackStatus), report, and cancel. Clicking a row dismisses the sheet and writes its action into
 * the activity-scoped HomePageViewModel's actionData, where the host page acts on it; cancel
 * carries no action.
 */
package com.bridedor.shiyu.core.ui.homepage

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.HomePageViewModel

/**
 * 个人主页的底部操作：拉黑/取消拉黑、举报。选中的操作写进页面共用的 actionData，由主页处理。
 */
class HomePageActionFragment : BaseDialogFragment() {

    /**
     * Scoped to the activity, so the host page observes the same actionData.
     */
    private val mHomePageViewModel: HomePageViewModel by activityViewModels()

    override fun getLayoutId(): Int = R.layout.dialog_bottom_action

    override fun initViews() {
        val container = requireView().findViewById<LinearLayout>(R.id.ll_bottom_actions)
        // Only the exact string "True" counts as blocked.
        val black = if (mHomePageViewModel.blackStatus.value == "True") "取消拉黑" else "拉黑"
        listOf(black to HomePageViewModel.ACTION_BLACK, "举报" to HomePageViewModel.ACTION_REPORT, "取消" to null)
            .forEach { (text, action) ->
                container.addView(TextView(requireContext()).apply {
                    this.text = text
                    gravity = Gravity.CENTER
                    textSize = 16f
                    setTextColor(Color.parseColor("#333333"))
                    // 14 dp in pixels; at density 3 that is 42.
                    val pad = (14 * resources.displayMetrics.density).toInt()
                    setPadding(pad, pad, pad, pad)
                    setOnClickListener {
                        // Dismissing first closes the sheet before the host reacts to the action.
                        dismiss()
                        // A null action (cancel) only closes the sheet.
                        action?.let { mHomePageViewModel.actionData.value = it }
                    }
                }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
    }

    override fun configDialog() {
        setDialogSize(Gravity.BOTTOM, -1, -2)
    }
}
