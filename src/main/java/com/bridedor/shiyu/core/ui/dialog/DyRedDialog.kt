/*
 * Shows a red-packet dialog with an avatar and a gradient-tinted message. Tapping the open image
 * asks DyViewModel for the reward, and the LiveData result swaps the unopened layout for the
 * opened one and shows the amount. The fragment builds the view model directly, so its data lasts
 * only as long as this instance. Either background image closes the dialog.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.DyViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil

class DyRedDialog : BaseDialogFragment() {
    private val mDyViewModel: DyViewModel by lazy { DyViewModel() }

    companion object {
        /**
         * Both arguments default to empty strings, so a dialog built here always carries both
         * keys.
         */
        fun newInstance(
            headPic: String = "",
            content: String = ""
        ): DyRedDialog {
            val args = Bundle()
            val fragment = DyRedDialog()
            args.putString("headPic", headPic)
            args.putString("content", content)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_dy_red

    override fun initViews() {
        val headPic = arguments?.getString("headPic")
        val content = arguments?.getString("content")

        // The avatar is loaded as a circle only when the key is present in the arguments.
        if (headPic != null) {
            GlideUtil.loadCircular(
                requireActivity(),
                headPic,
                requireView().findViewById(R.id.iv_dy_ava)
            )
        }
        requireView().findViewById<TextView>(R.id.tv_red_detail).text = content
        // 创建一个线性渐变
        val linearGradient = LinearGradient(
            0f, 0f, 0f, 90f,
            intArrayOf(Color.WHITE, Color.parseColor("#FFF4D4")),
            floatArrayOf(0f, 1f),
            Shader.TileMode.CLAMP
        )
// 设置 TextView 的渐变绘制器
        val paint = requireView().findViewById<TextView>(R.id.tv_red_detail).paint
        paint.shader = linearGradient

// 刷新 TextView 以应用新的渐变绘制
        requireView().findViewById<TextView>(R.id.tv_red_detail).invalidate()

        requireView().findViewById<ImageView>(R.id.iv_dy_open).onClickNew {
            // This only starts the request; the UI changes in the observer below once dyRedValue
            // emits.
            mDyViewModel.getHotRed()
        }
        requireView().findViewById<ImageView>(R.id.iv_dy_bg).onClickNew {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_open_bg).onClickNew {
            dismiss()
        }

        // Each emission writes its beans field into the amount text and keeps the opened layout
        // shown, so later emissions just refresh the amount.
        mDyViewModel.dyRedValue.observe(this@DyRedDialog) {
            requireView().findViewById<TextView>(R.id.tv_jine).text = it.beans
            requireView().findViewById<ConstraintLayout>(R.id.cl_open).show()
            requireView().findViewById<ConstraintLayout>(R.id.cl_un_open).hide()
        }

    }

    override fun configDialog() {
        setDialogSize(gravity = Gravity.CENTER, width = ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
