/*
 * Shows a bottom menu built in code from a list of BottomAction kept in the arguments bundle, one
 * TextView per action. create either builds a new dialog or refills a passed one with new actions
 * and a new listener. fillActions runs from both view hooks and always clears the container first.
 * A tapped row dismisses the dialog and then calls both listener methods.
 */
package com.bridedor.shiyu.base.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bridedor.shiyu.R
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.BottomAction

/**
 * 底部操作菜单：每个 BottomAction 一行（tag 为文字，description 为说明），点击后关闭并回调。
 */
class BottomActionDialog : BaseDialogFragment() {

    /** 实现其一即可：operate 收到点中的操作，onAction 收到它的位置 */
    interface OnActionListener {
        /**
         * Both methods have empty bodies, so an implementer overrides only the one it needs.
         */
        fun operate(action: BottomAction) {}
        fun onAction(position: Int) {}
    }

    companion object {
        private const val ACTIONS = "actions"

        /**
         * The list is copied into an ArrayList because putSerializable needs a Serializable value.
         */
        fun newInstance(actions: List<BottomAction>): BottomActionDialog =
            BottomActionDialog().apply { arguments = Bundle().apply { putSerializable(ACTIONS, ArrayList(actions)) } }

        /** 传入已有实例则复用，只换操作列表和监听 */
        fun create(dialog: BottomActionDialog?, actions: List<BottomAction>, listener: OnActionListener?): BottomActionDialog =
            (dialog ?: newInstance(actions)).also {
                // This overwrites the list on a reused dialog, but if that dialog's arguments are
                // null nothing is stored.
                it.arguments?.putSerializable(ACTIONS, ArrayList(actions))
                it.listener = listener
            }
    }

    private var listener: OnActionListener? = null

    fun setListener(listener: OnActionListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_bottom_action

    override fun initViews() = fillActions()

    /**
     * Both view hooks rebuild the rows from whatever list is currently in the arguments.
     */
    override fun reCoverView() = fillActions()

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun fillActions() {
        val container = requireView().findViewById<LinearLayout>(R.id.ll_bottom_actions)!!
        // Clearing first keeps repeated fills from stacking duplicate rows.
        container.removeAllViews()
        // If the list is missing or of another type, the container stays empty.
        val actions = arguments?.getSerializable(ACTIONS) as? ArrayList<BottomAction> ?: return
        // 14 dp in pixels; at density 3.0 this is 42 px.
        val pad = (14 * resources.displayMetrics.density).toInt()
        actions.forEachIndexed { position, action ->
            container.addView(TextView(requireContext()).apply {
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
                textSize = 16f
                // textColor must be a color Color.parseColor accepts, such as "#RRGGBB", or it
                // throws IllegalArgumentException.
                setTextColor(Color.parseColor(action.textColor))
                // With a description, the row shows two lines: tag, then description.
                text = if (action.description.isEmpty()) action.tag else "${action.tag}\n${action.description}"
                setOnClickListener {
                    // The dialog closes first, then operate and then onAction receive the same
                    // tap.
                    dismiss()
                    listener?.operate(action)
                    listener?.onAction(position)
                }
            }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun configDialog() {
        setDialogSize(Gravity.BOTTOM, -1, -2)
    }
}
