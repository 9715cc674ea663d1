/*
 * Shows and edits what the user charges for messages, voice calls and video calls. initViews sets
 * the header, registers the ViewModel observers in prepareViewModel and then asks for the current
 * settings with queryInfo. loadState drives the StatePageView overlay, and each settingResult
 * value refills the price labels, the two answer toggles and the explanation text. In initEvents,
 * the toggles and the three price pickers send changes through updateSetting2. Each picker is
 * built on first tap from whatever settingResult holds at that moment and is reused afterwards, so
 * the settings must have loaded before a picker can open.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.beans.CallFee
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.ui.message.viewmodel.MessageSettingViewModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import com.bridedor.shiyu.widgets.statepage.StatePageView

class ChargeSettingActivity : BaseActivity() {

    /**
     * Assigned only in prepareViewModel; every use goes through ?. so any call made before that
     * point is silently skipped.
     */
    private var mViewModel: MessageSettingViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_charge
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_page).textTitle.text = "收费设置"
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }

        // prepareViewModel must run before queryInfo, because mViewModel is still null until then
        // and the query would be dropped.
        prepareViewModel()
        mViewModel?.queryInfo()
    }

    private fun prepareViewModel() {
        mViewModel = ViewModelProvider(this).get(MessageSettingViewModel::class.java)
        // LOADING shows the loading overlay and SUCCESS clears it. IDLE changes nothing, and every
        // other state shows an error page whose retry re-runs queryInfo.
        mViewModel?.loadState?.observe(this) {
            if (it != null) {
                when (it.state) {
                    NetStateType.LOADING -> {
                        findViewById<StatePageView>(R.id.commonView).showLoading("加载中~！")
                    }
                    NetStateType.SUCCESS -> {
                        findViewById<StatePageView>(R.id.commonView).showSuccess()
                    }
                    NetStateType.IDLE -> {

                    }
                    else -> {
                        findViewById<StatePageView>(R.id.commonView)
                            .showError(
                            message = "网络异常~！",
                            onRetry = {
                                mViewModel?.queryInfo()
                            })
                    }
                }

            }
        }
        // A null value is ignored. Otherwise the overlay is hidden and every label is rewritten
        // from the bean, so each new value fully replaces what is on screen.
        mViewModel?.settingResult?.observe(this) { bean ->
            if (bean != null) {
                findViewById<StatePageView>(R.id.commonView).hide()

                // With no message fee the whole message price row is hidden, which also hides the
                // click target that opens the message picker.
                if (bean.msgFee == null) {
                    findViewById<ConstraintLayout>(R.id.v_charge_price).hide()
                    findViewById<TextView>(R.id.tv_charge_price_title).hide()
                    findViewById<TextView>(R.id.tv_charge_price).hide()
                } else {
                    findViewById<ConstraintLayout>(R.id.v_charge_price).show()
                    findViewById<TextView>(R.id.tv_charge_price_title).show()
                    findViewById<TextView>(R.id.tv_charge_price).show()
                }

                // A fee of 0 reads as free (免费). Otherwise the number is shown per message, for
                // example msgFee 10 gives "10金币/条".
                if (bean.msgFee == 0) {
                    findViewById<TextView>(R.id.tv_charge_price).text = "免费"
                } else {
                    findViewById<TextView>(R.id.tv_charge_price).text = "${bean.msgFee}金币/条"
                }

                // The toggle's selected state mirrors voiceAnswer, and the click handler in
                // initEvents reads it back to decide which value to send.
                findViewById<ImageView>(R.id.btn_charge_voice_off).isSelected = bean.voiceAnswer
                // Same 0-means-free rule as messages, but priced per minute, for example voiceFee
                // 5 gives "5金币/分钟".
                if (bean.voiceFee == 0) {
                    findViewById<TextView>(R.id.tv_charge_voice_price_status).text = "免费"
                } else {
                    findViewById<TextView>(R.id.tv_charge_voice_price_status).text =
                        "${bean.voiceFee}金币/分钟"
                }

                findViewById<ImageView>(R.id.btn_charge_video_off).isSelected = bean.videoAnswer
                if (bean.videoFee == 0) {
                    findViewById<TextView>(R.id.tv_charge_video_price_status).text = "免费"
                } else {
                    findViewById<TextView>(R.id.tv_charge_video_price_status).text =
                        "${bean.videoFee}金币/分钟"
                }

                findViewById<TextView>(R.id.tv_1).text = bean.feeExplain
            }
        }
    }

    override fun initEvents(rootView: View) {
        findViewById<ImageView>(R.id.btn_charge_voice_off).onClickNew {
            // The request asks for the opposite of what is shown: selected sends "False",
            // unselected sends "True". The handler never flips isSelected itself, so the toggle
            // only changes once settingResult emits again.
            val allow = !findViewById<ImageView>(R.id.btn_charge_voice_off).isSelected
            mViewModel?.updateSetting2(voiceAnswer = if (allow) "True" else "False")
        }

        findViewById<ImageView>(R.id.btn_charge_video_off).onClickNew {
            val allow = !findViewById<ImageView>(R.id.btn_charge_video_off).isSelected
            mViewModel?.updateSetting2(videoAnswer = if (allow) "True" else "False")
        }

        // The picker is created lazily. If creation was skipped because no settings or fee list
        // were available, the field stays null, show is not reached, and the next tap tries to
        // build it again.
        findViewById<TextView>(R.id.tv_charge_voice_price_status).onClickNew {
            if (mVoicePriceOptions == null) {
                initVoicePriceOptions()
            }
            mVoicePriceOptions?.show()
        }

        findViewById<TextView>(R.id.tv_charge_video_price_status).onClickNew {
            if (mVideoPriceOptions == null) {
                initVideoPriceOptions()
            }
            mVideoPriceOptions?.show()
        }

        findViewById<ConstraintLayout>(R.id.v_charge_price).onClickNew {
            if (mMsgPriceOptions == null) {
                initMsgPriceOptions()
            }
            mMsgPriceOptions?.show()
        }
    }

    /**
     * Built once and cached. Its items are the list as it was at build time, while the selection
     * callback looks up the index in the current list.
     */
    private var mMsgPriceOptions: OptionsPickerView<CallFee>? = null
    private fun initMsgPriceOptions() {
        if (mViewModel?.settingResult?.value != null) {
            // Only an empty list stops construction; a null list still passes this check, because
            // null != true.
            if (mViewModel?.settingResult?.value?.msgFeeDetailList?.isEmpty() != true) {
                mMsgPriceOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    val price = mViewModel?.settingResult?.value?.msgFeeDetailList?.get(options1)?.fee ?: ""
                    if (!price.isEmpty()) {
                        mViewModel?.updateSetting2(msgFee = price)
                    }
                    mMsgPriceOptions?.dismiss()
                }
                    .setContentTextSize(20)
                    .setSelectOptions(0, 1)
                    .isDialog(true)
                    .setLayoutRes(
                        R.layout.view_edit_income
                    ) {
                        val btCertain: View = it.findViewById(R.id.tv_certain)
                        it.findViewById<TextView>(R.id.tv_title).text = "消息价格设置"
                        btCertain.setOnClickListener {
                            mMsgPriceOptions?.returnData()
                        }
                    }
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2f)
                    .isAlphaGradient(true)
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .build()
                // The same list is used for the picker rows and for the index lookup in the
                // listener, so row n maps to fee entry n.
                mMsgPriceOptions?.setPicker(mViewModel?.settingResult?.value?.msgFeeDetailList)
                // Stretches the dialog content to the full screen width with no side margins and
                // pins it to the bottom, then gives the window a slide animation and a
                // half-strength dim behind it.
                val dialog = mMsgPriceOptions?.dialog
                if (dialog != null) {
                    val params = FrameLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    mMsgPriceOptions?.dialogContainerLayout?.layoutParams = params
                    val dialogWindow = dialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.5f)
                    }
                }
            }
        }
    }

    private var mVoicePriceOptions: OptionsPickerView<CallFee>? = null
    private fun initVoicePriceOptions() {
        // Same construction as the message picker, driven by voiceFeeDetailList and sending
        // voiceFee.
        if (mViewModel?.settingResult?.value!= null) {//判空处理
            if (mViewModel?.settingResult?.value?.voiceFeeDetailList?.isEmpty() != true) {
                mVoicePriceOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    val price = mViewModel?.settingResult?.value?.voiceFeeDetailList?.get(options1)?.fee ?: ""
                    if (!price.isEmpty()) {
                        mViewModel?.updateSetting2(voiceFee = price)
                    }
                    mVoicePriceOptions?.dismiss()
                }
                    .setContentTextSize(20)
                    .setSelectOptions(0, 1)
                    .isDialog(true)
                    .setLayoutRes(
                        R.layout.view_edit_income
                    ) {
                        val btCertain: View = it.findViewById(R.id.tv_certain)
                        // Only the title text differs between the three pickers' shared layout.
                        it.findViewById<TextView>(R.id.tv_title).text = "语音价格设置"
                        btCertain.setOnClickListener {
                            mVoicePriceOptions?.returnData()
                        }
                    }
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2f)
                    .isAlphaGradient(true)
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .build()
                // Rows and the callback's index lookup both come from voiceFeeDetailList, so row n
                // maps to fee entry n.
                mVoicePriceOptions?.setPicker(mViewModel?.settingResult?.value?.voiceFeeDetailList)
                // Same full-width, bottom-anchored, dimmed dialog window setup as the message
                // picker.
                val dialog = mVoicePriceOptions?.dialog
                if (dialog != null) {
                    val params = FrameLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    mVoicePriceOptions?.dialogContainerLayout?.layoutParams = params
                    val dialogWindow = dialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.5f)
                    }
                }
            }
        }
    }

    private var mVideoPriceOptions: OptionsPickerView<CallFee>? = null
    private fun initVideoPriceOptions() {
        // Same construction again, driven by videoFeeDetailList and sending videoFee. Unlike the
        // other two pickers, this builder also sets divider colours.
        if (mViewModel?.settingResult?.value != null) {//判空处理
            if (mViewModel?.settingResult?.value?.videoFeeDetailList?.isEmpty() != true) {
                mVideoPriceOptions = OptionsPickerBuilder(this) { options1, _, _, _ ->
                    val price = mViewModel?.settingResult?.value?.videoFeeDetailList?.get(options1)?.fee ?: ""
                    if (!price.isEmpty()) {
                        mViewModel?.updateSetting2(videoFee = price)
                    }
                    mVideoPriceOptions?.dismiss()
                }
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)
                    .setSelectOptions(0, 1)
                    .isDialog(true)
                    .setLayoutRes(
                        R.layout.view_edit_income
                    ) {
                        val btCertain: View = it.findViewById(R.id.tv_certain)
                        // The title set here distinguishes this picker; the confirm button
                        // triggers the listener through returnData.
                        it.findViewById<TextView>(R.id.tv_title).text = "视频价格设置"
                        btCertain.setOnClickListener {
                            mVideoPriceOptions?.returnData()
                        }
                    }
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2f)
                    .isAlphaGradient(true)
                    .setDividerColor(GlobalUtils.formatColor("#E5E5E5"))
                    .isRestoreItem(true)
                    .isCenterLabel(false)
                    .build()
                // The picker rows come from the list as it stands now; later changes to
                // settingResult do not rebuild this cached picker.
                mVideoPriceOptions?.setPicker(mViewModel?.settingResult?.value?.videoFeeDetailList)

                // Same full-width, bottom-anchored dialog window setup as the other two pickers.
                val dialog = mVideoPriceOptions?.dialog
                if (dialog != null) {
                    val params = FrameLayout.LayoutParams(
                        ScreenUtils.getScreenWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    )
                    params.leftMargin = 0
                    params.rightMargin = 0
                    mVideoPriceOptions?.dialogContainerLayout?.layoutParams = params
                    val dialogWindow = dialog.window
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.5f)
                    }
                }
            }
        }
    }
}
