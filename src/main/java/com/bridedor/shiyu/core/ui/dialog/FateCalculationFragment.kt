/*
 * Plays a bundled PAG animation once in a non-cancelable centered dialog and closes itself when it
 * ends. Start, end and cancel events are forwarded to an optional AnimationCall. The callback
 * field is read only when each event fires, so setCall may be called any time before the event it
 * should catch. Dismissal pauses and flushes the PAG view.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.ScreenUtils
import org.libpag.PAGFile
import org.libpag.PAGImageView

class FateCalculationFragment : BaseDialogFragment() {

    var mAnimationCall: AnimationCall? = null

    companion object {
        fun newInstance(

            ): FateCalculationFragment {
            val args = Bundle()
            val fragment = FateCalculationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 设置动画回调
     */
    fun setCall(mAnimationCall: AnimationCall) {
        this.mAnimationCall = mAnimationCall
    }

    override fun getLayoutId(): Int = R.layout.dialog_fate_calculation

    override fun initViews() {
        // Back press and outside touch cannot close it; with the isCancelable override, the
        // animation end is what closes it from inside.
        setCancelable(false)
        val pagFile = PAGFile.Load(activity?.assets, "prorate.pag")
        requireView().findViewById<PAGImageView>(R.id.pag_view).setComposition(pagFile)
        // A repeat count of 1 makes onAnimationEnd fire after a single pass, which triggers the
        // dismissal.
        requireView().findViewById<PAGImageView>(R.id.pag_view).setRepeatCount(1)
        requireView().findViewById<PAGImageView>(R.id.pag_view)
            .addListener(object : PAGImageView.PAGImageViewListener {
                override fun onAnimationStart(pagView: PAGImageView?) {
                    mAnimationCall?.onAnimationStart(pagView)
                }

                override fun onAnimationEnd(pagView: PAGImageView?) {
                    // The dialog is dismissed before the caller is told, so onAnimationEnd
                    // handlers run while it is already closing.
                    dismiss()
                    mAnimationCall?.onAnimationEnd(pagView)
                }

                override fun onAnimationCancel(pagView: PAGImageView?) {
                    mAnimationCall?.onAnimationCancel(pagView)

                }

                override fun onAnimationRepeat(pagView: PAGImageView?) {

                }

                override fun onAnimationUpdate(pagView: PAGImageView?) {

                }

            })
        requireView().findViewById<PAGImageView>(R.id.pag_view).play()
    }

    /**
     * Only these three events are forwarded; repeat and update are dropped by the listener.
     */
    interface AnimationCall {
        fun onAnimationStart(view: PAGImageView?)
        fun onAnimationEnd(view: PAGImageView?)
        fun onAnimationCancel(view: PAGImageView?)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        requireView().findViewById<PAGImageView>(R.id.pag_view).pause()
        requireView().findViewById<PAGImageView>(R.id.pag_view).flush()
    }

    override fun configDialog() {
        val width = 296
        val height = 40
        // The smaller screen side picks the size. On 1080x2400 the minimum, 1080, is not above
        // 1080, giving 296 by 40. On 1440x3200 it is 1440, giving 336 by 40.
        if (ScreenUtils.getScreenHeight().coerceAtMost(ScreenUtils.getScreenWidth()) > 1080) {
            setDialogSize(gravity = Gravity.CENTER, width = 336, height = 40)
        } else {
            setDialogSize(gravity = Gravity.CENTER, width = width, height = height)
        }
    }

    override fun isCancelable(): Boolean = false

}
