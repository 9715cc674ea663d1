/*
 * Shows a full-screen incoming audio or video call screen built from a NetCallBean passed in
 * through the fragment arguments. The screen fills the caller's avatar, blurred background,
 * nickname, animation and pricing text, then waits for a reject or accept tap. Both taps, and a
 * "CALL_CLOSE" state from the shared phone-call view model, end in
 * GlobalDialogManager.closeDialog(). TopDialogManager.remindShow stays true from onStart until
 * onDestroy. A vibration loop runs while isVB is true, and onPause or onDestroyView clears it.
 */
package com.bridedor.shiyu.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.NetCallBean
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.PhoneCallHelper
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.GlobalDialogManager
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.manager.TopDialogManager
import com.bridedor.shiyu.suger.inVisible
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlideUtil
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.device.VibratorUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

///音视频通话
class CallDialog : BaseDialogFragment() {

    companion object{
        /**
         * Stores the call under the "MESSAGE" key, which is the only key initViews reads, so a
         * fragment built another way shows no call data and wires no buttons.
         */
        fun newInstance(msg : NetCallBean) : CallDialog {
            val bundle = Bundle();
            bundle.putParcelable("MESSAGE",msg)
            val fragment = CallDialog();
            fragment.arguments = bundle;
            return fragment;
        }
    }
    /**
     * This is the view model shared through HuanViewModelManager, so refuse and accept calls here
     * act on the same call state that the call activity uses.
     */
    private val mVoiceChatViewModel = HuanViewModelManager.phoneCallViewModel

    override fun getLayoutId(): Int = R.layout.dialog_call

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before the base class's onCreate, so the base class already sees the call flag
        // during its own setup.
        setCall(true)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart();
        // This is raised for as long as the screen is started and is lowered in onDestroy.
        TopDialogManager.remindShow = true
        dialog?.let {
            it.setCanceledOnTouchOutside(false)
        }
        // The back key is consumed on both key down and key up, so together with the outside-touch
        // setting the dialog can only close through its buttons or the view model.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    override fun onDestroy() {
        super.onDestroy()
        TopDialogManager.remindShow = false
    }
    /**
     * Match-parent in both directions, combined with needFullScreen, makes the dialog cover the
     * whole screen.
     */
    override fun configDialog() {
        setDialogSize(width = WindowManager.LayoutParams.MATCH_PARENT, height = WindowManager.LayoutParams.MATCH_PARENT);
    }

    override fun needFullScreen(): Boolean = true

    /**
     * This flag keeps the vibration loop going. It is cleared in onPause and onDestroyView and is
     * never set back to true, so vibration does not resume after the screen returns from a pause.
     */
    var isVB = true

    override fun initViews() {
        // A remote hang-up arrives as "CALL_CLOSE" and closes this screen. Null values and any
        // other state are ignored.
        mVoiceChatViewModel.currentVoiceState.observe(this) {
            if (it == null)return@observe

            when(it){
                "CALL_CLOSE"->{
                    GlobalDialogManager.closeDialog()
                }
            }
        }

        val arguments = arguments
        arguments?.let { argumentsLet ->
            val data = argumentsLet.getParcelable<NetCallBean>("MESSAGE")
            // If the argument is missing, none of the views below are filled and no click handlers
            // are attached.
            if (data != null) {
                GlideUtil.loadCircular(requireActivity(),data.callerInfo.headPic,requireView().findViewById(R.id.sdv_call_header),16)
                //加载毛玻璃背景
                ImageUtils.loadImageWithBlur(requireView().findViewById(R.id.iv_call_bg),data.callerInfo.headPic,2,45,
                    ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight())
                requireView().findViewById<TextView>(R.id.tv_call_nickname).text = data.callerInfo.nickname

                //语音和视频的设置
                if("Video" == data.callType){
                    requireView().findViewById<TextView>(R.id.tv_call_tips).text = "正在邀请你视频通话..."
                    requireView().findViewById<LottieAnimationView>(R.id.lottie_call_action_ani).setAnimation("json/ani_call_video_big.json")
                    requireView().findViewById<LottieAnimationView>(R.id.lottie_call_action_ani).imageAssetsFolder = "image/video"

                    // A non-empty freeText takes priority over every computed price. It hides the
                    // coin icon and is shown as it is.
                    if(data.freeText.isNotEmpty()){
                        requireView().findViewById<ImageView>(R.id.iv_coin).inVisible()
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = data.freeText
                    }else{
                        // With a free period, the text reads "first N seconds free, then B coins
                        // per minute". For example, freeTimeLength 30 and beans 60 give "前30秒免费
                        // 之后60金币/分钟". A non-empty discountName adds a second line naming the
                        // discount the other party is using.
                        if(data.freeTimeLength > 0){
                            if(data.discountName.isNotEmpty()){
                                requireView().findViewById<TextView>(R.id.tv_price_tips).text = "前${data.freeTimeLength}秒免费 之后${data.beans}金币/分钟\n(对方正在使用${data.discountName})"
                            }else{
                                requireView().findViewById<TextView>(R.id.tv_price_tips).text = "前${data.freeTimeLength}秒免费 之后${data.beans}金币/分钟"
                            }
                            requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                        }else{
                            // With no free period, the text shows only the per-minute price. The
                            // discount name is appended on the same line when it is present.
                            if(data.discountName.isNotEmpty()){
                                requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${data.beans}金币/分钟(对方正在使用${data.discountName})"
                                requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                            }else{
                                // Both branches set the same text, so a beans value of 0 still
                                // shows "0金币/分钟".
                                if(data.beans > 0){
                                    requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${data.beans}金币/分钟"
                                    requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                                }else{
                                    requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${data.beans}金币/分钟"
                                    requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                                }
                            }
                        }
                    }
                }else{
                    requireView().findViewById<TextView>(R.id.tv_call_tips).text = "正在邀请你语音通话..."
                    requireView().findViewById<LottieAnimationView>(R.id.lottie_call_action_ani).setAnimation("json/lottie_audio_action_ani.json")
                    requireView().findViewById<LottieAnimationView>(R.id.lottie_call_action_ani).imageAssetsFolder = "image/audio"

                    // The voice branch repeats the video pricing rules exactly. Only the tip text,
                    // the Lottie file and the asset folder differ.
                    if(data.freeText.isNotEmpty()){
                        requireView().findViewById<ImageView>(R.id.iv_coin).inVisible()
                        requireView().findViewById<TextView>(R.id.tv_price_tips).text = data.freeText
                    }else{
                        if(data.freeTimeLength > 0){
                            if(data.discountName.isNotEmpty()){
                                requireView().findViewById<TextView>(R.id.tv_price_tips).text = "前${data.freeTimeLength}秒免费 之后${data.beans}金币/分钟\n(对方正在使用${data.discountName})"
                            }else{
                                requireView().findViewById<TextView>(R.id.tv_price_tips).text = "前${data.freeTimeLength}秒免费 之后${data.beans}金币/分钟"
                            }
                            requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                        }else{
                            if(data.discountName.isNotEmpty()){
                                requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${data.beans}金币/分钟(对方正在使用${data.discountName})"
                                requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                            }else{
                                if(data.beans > 0){
                                    requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${data.beans}金币/分钟"
                                    requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                                }else{
                                    requireView().findViewById<TextView>(R.id.tv_price_tips).text = "${data.beans}金币/分钟"
                                    requireView().findViewById<TextView>(R.id.tv_price_tips).show()
                                }
                            }
                        }

                    }
                }

                //点击拒绝
                requireView().findViewById<LinearLayout>(R.id.ll_close).onClickNew {
                    // The call is refused through the shared view model first, and only then is
                    // the screen closed.
                    mVoiceChatViewModel.refuseVoice()
                    GlobalDialogManager.closeDialog()
                }

                //点击接通
                requireView().findViewById<LinearLayout>(R.id.ll_receive).onClickNew {
                    // When there is no network, the tap shows a toast and the dialog stays open,
                    // so the user can retry.
                    if(!NetUtils.isNetworkConnected()){
                        ToastUtils.show("当前网络异常 就稍后重试")
                        return@onClickNew
                    }

                    // Accepting only does something when the view model's mType is "CALLED". For
                    // any other value, the tap is silently ignored.
                    if(mVoiceChatViewModel.mType == "CALLED"){
                        //权限判断
                        val currentActivity = CommonInit.instance.currentActivity
                        // The permission request needs the current foreground activity. If there
                        // is none, the screen closes without accepting the call.
                        if(currentActivity != null){
                            // The video flag is passed so the helper can check the permissions
                            // that match the call type. If the callback reports false, nothing
                            // happens and the dialog stays open.
                            PhoneCallHelper.checkPermissions(currentActivity,"Video" == data.callType){
                                if(it){
                                    // Accepting happens before navigation, so the call activity
                                    // opens on an accepted call with TYPE "CALLED".
                                    mVoiceChatViewModel.acceptVoice()
                                    val bundle = Bundle()
                                    bundle.putString("TYPE", "CALLED")
                                    ARouter.getInstance().build("/AGORA/activity/PhoneCallActivity").with(bundle).navigation()
                                    GlobalDialogManager.closeDialog()
                                }
                            }
                        }else{
                            GlobalDialogManager.closeDialog()
                        }
                    }
                }

                requireView().findViewById<ImageView>(R.id.ivClose).onClickNew {
                    // This simulates a tap on the reject button, so the close icon takes exactly
                    // the same refuse-and-close path.
                    requireView().findViewById<LinearLayout>(R.id.ll_close).performClick()
                }

                // Vibration is on unless the "Msg_Vibrate" preference was stored as false.
                if(SPUtils.getBoolean("Msg_Vibrate",true)){
                    lifecycleScope.launch {
                        // Each pass waits 2000 ms and then vibrates for 1500 ms, so the first
                        // vibration comes two seconds after the screen opens. If isVB is cleared
                        // during a wait, one more vibration can still fire before the loop exits.
                        // The loop also ends when lifecycleScope is cancelled.
                        while (isVB){
                            delay(2000L)
                            VibratorUtil.vibrate(1500L,CommonInit.instance.context)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag here stops the ringing as soon as the screen leaves the foreground.
        isVB = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This also stops the loop when the view is torn down without a pause having cleared it
        // first.
        isVB = false
    }
}
