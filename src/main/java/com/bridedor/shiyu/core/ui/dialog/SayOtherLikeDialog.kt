/*
 * Shows a full-screen dialog that plays a PAG animation with both users' avatars placed into two
 * of its image layers, and offers a button that opens a private conversation with the target user.
 * initViews reads the follow result, target id and target name from the arguments that newInstance
 * wrote, then starts the animation. It also wires the button to route to the conversation screen
 * with those values. The animation plays once. 800 ms after it starts, the button is shown and
 * pulsed, and when it ends the dialog dismisses itself.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.FollowResult
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.libpag.PAGImageView
import org.libpag.PAGFile
import org.libpag.PAGImageLayer

class SayOtherLikeDialog : BaseDialogFragment() {
    var mDeleteSuccessful: DeleteSuccessful? = null

    companion object {
        /**
         * Packs the follow result and the optional target id and name into the arguments bundle.
         * The defaults of 0 and an empty string pass through unchanged to the chat route.
         */
        fun newInstance(mFollowResult: FollowResult, targetUserId:Long=0, targetName:String=""): SayOtherLikeDialog {
            val bundle = Bundle()
            val weixinFragment = SayOtherLikeDialog()
            bundle.putSerializable("data", mFollowResult)
            bundle.putLong("targetUserId", targetUserId)
            bundle.putString("targetName", targetName)
            weixinFragment.arguments = bundle
            return weixinFragment
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_say_hello
    }


    override fun initViews() {
        // The cast is to a non-null type, so the dialog must be built through newInstance; a
        // missing "data" entry makes this line throw.
        var result = arguments?.getSerializable("data") as FollowResult

        val targetName = arguments?.getString("targetName") ?: ""
        val targetUserId = arguments?.getLong("targetUserId") ?: 0L
        startPag(result)
        requireView().findViewById<ImageView>(R.id.iv_say_hello).onClickNew {

            //去对话
            val bundle = Bundle()
            // The id is sent as a string, so the default of 0 arrives as "0".
            bundle.putString("TargetUserId", "${targetUserId}")
            bundle.putString("NICKNAME", targetName)
            bundle.putString("HeaderPic", result.otherHeadPic)
            bundle.putString("source_type", "Chat")

            ARouter.getInstance()
                .build("/message/activity/PrivateConversationActivity")
                .with(bundle)
                .navigation(requireContext())
        }
    }

    fun startPag(mFollowResult: FollowResult) {
        // Layers at indices 2 and 3 of the asset receive the current user's and the other user's
        // avatars. GlideUtil.loadPAG is given opposite signed values, -15f and 15f, for the two
        // layers.
        val pagFile = PAGFile.Load(this.requireActivity().assets, "huxiang_like.pag")

        val layer1 = pagFile.getLayerAt(2) as PAGImageLayer
        val layer2 = pagFile.getLayerAt(3) as PAGImageLayer
        GlideUtil.loadPAG(
            this.requireActivity(),
            mFollowResult.myHeadPic,
            layer1,-15f
        )

        GlideUtil.loadPAG(
            this.requireActivity(),
            mFollowResult.otherHeadPic,
            layer2,15f
        )

        requireView().findViewById<PAGImageView>(R.id.pag_huxiang_like)
            .setComposition(pagFile)
        // A repeat count of 1 plays the composition once, so onAnimationEnd fires and closes the
        // dialog.
        requireView().findViewById<PAGImageView>(R.id.pag_huxiang_like).setRepeatCount(1)
        requireView().findViewById<PAGImageView>(R.id.pag_huxiang_like).addListener(object :
            PAGImageView.PAGImageViewListener {
            override fun onAnimationStart(p0: PAGImageView?) {
                // The coroutine is bound to the fragment lifecycle. After 800 ms it shows and
                // pulses the button, so the button appears part way through the animation.
                lifecycleScope.launch{
                    delay(800)
                    val btnView = requireView().findViewById<ImageView>(R.id.iv_say_hello)
                   startBtnScale(btnView)
                }
            }

            override fun onAnimationEnd(p0: PAGImageView?) {
                // Ending the animation dismisses the dialog, so the button can only be tapped
                // while the animation is still running.
                dismiss()
                val btnView = requireView().findViewById<ImageView>(R.id.iv_say_hello)
                btnView.hide()
            }

            override fun onAnimationCancel(p0: PAGImageView?) {

            }

            override fun onAnimationRepeat(p0: PAGImageView?) {

            }

            override fun onAnimationUpdate(p0: PAGImageView?) {

            }
        })
        requireView().findViewById<PAGImageView>(R.id.pag_huxiang_like).play()
    }

    /**
     * Makes the view visible, then scales both axes together from 1 to 1.1 and back four times.
     * The 7000 ms total is spread over eight segments, so each grow or shrink takes about 875 ms.
     */
    fun startBtnScale(v: View) {
        v.show()
        val moveAnim = 1.1f

        val scaleAnim1 = ObjectAnimator.ofFloat(
            v, "scaleX", 1f, moveAnim, 1f,moveAnim, 1f,moveAnim, 1f,moveAnim, 1f
        )
        val scaleAnim2 = ObjectAnimator.ofFloat(
            v, "scaleY", 1f, moveAnim, 1f,moveAnim, 1f,moveAnim, 1f,moveAnim, 1f
        )

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleAnim1, scaleAnim2)
        animatorSet.duration = 7000//执行时间
        animatorSet.start()
    }

    fun setListner(mDeleteSuccessful: DeleteSuccessful) {
        this.mDeleteSuccessful = mDeleteSuccessful
    }

    override fun configDialog() {
        // Passes -1 for both width and height, the MATCH_PARENT value, so the dialog fills the
        // screen like its PAG view.
        setDialogSize(Gravity.CENTER, -1, -1)
    }

    //删除成功监听
    interface DeleteSuccessful {
        fun successful()
    }
}
