/*
 * Shows a daily sign-in calendar in a four-column grid, where the seventh entry spans two columns,
 * and lets the user sign in or claim a doubled reward after a video ad. The SignInInfo arrives
 * through fragment arguments. renderData turns it into signType, the button image and the list.
 * The button then calls the view model's signIn or starts a reward video. A granted reward sets a
 * flag that onResume turns into a double-reward request. View-model LiveData results update the
 * list and button, or open follow-up award dialogs and dismiss this one.
 */
package com.bridedor.shiyu.core.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.base.BaseVMDialogFragment
import com.bridedor.shiyu.basic.NetState
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.bean.beans.AwardDetail
import com.bridedor.shiyu.bean.beans.SignDetailItem
import com.bridedor.shiyu.bean.beans.SignInInfo
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.core.viewmodel.TodaySignInModel
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImageNoResize
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.CommonAwardDialog
import com.bridedor.shiyu.utils.AdInterface
import com.bridedor.shiyu.utils.MediationRewardVideo
import com.bridedor.shiyu.utils.SessionUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.ixletro.basemodel.util.TTAdManagerHolder
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

/**
 * 签到View
 */
class SignInDialog : BaseVMDialogFragment<TodaySignInModel>() {
    /**
     * Set by the reward-video callback and cleared in onResume, so each granted reward triggers
     * exactly one double-reward request.
     */
    var isLoadAds = false
    /**
     * Copy of the one-based nowDayIndex taken in renderData; sent as a string to getDoubleReward.
     */
    var nowIndex = 0
    private var mSignInInfo: SignInInfo? = null

    /**
     * Assigned only by renderData and the double-reward observer; the button handler acts on 1 and
     * 2 and ignores 0.
     */
    var signType = 0//0是已签，1是未签到，2是复签

    companion object {
        /**
         * The "signInInfo" key must match the one read back in onViewCreated.
         */
        fun newInstance(signInInfo: SignInInfo): SignInDialog {
            val bundle = Bundle()
            bundle.putParcelable("signInInfo", signInInfo)
            val signInDialog = SignInDialog()
            signInDialog.arguments = bundle
            return signInDialog
        }
    }

    /**
     * Each bind applies default styling for signed or unsigned days first, then overrides it for
     * today's entry, then chooses the normal or wide layout by position.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<SignDetailItem, BaseViewHolder>(R.layout.item_sign_in) {
            override fun convert(holder: BaseViewHolder, item: SignDetailItem) {
                // Reset on every bind because the today branch darkens this text and holders are
                // reused for other positions.
                holder.getView<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#999999"))
                if (item.hasSigned) {
                    holder.getView<TextView>(R.id.tv_top).text = "已签"
                    holder.setBackgroundResource(R.id.fl_content, R.drawable.bg_unsign)
                    holder.setBackgroundResource(R.id.fl_content_seven, R.drawable.bg_unsign)

                    holder.setTextColor(R.id.tv_gift_num, Color.parseColor("#CBCBCB"))
                    holder.setTextColor(R.id.tv_gift_num_seven, Color.parseColor("#999999"))

                    holder.setTextColor(R.id.tv_top_level, Color.parseColor("#CBCBCB"))
                } else {
                    // Unsigned days are labelled by position, e.g. position 2 shows "第3天".
                    holder.getView<TextView>(R.id.tv_top).text = "第${holder.layoutPosition + 1}天"
                }

                if (!item.hasSigned) {
                    holder.setTextColor(R.id.tv_gift_num, Color.parseColor("#0284FF"))
                    holder.setTextColor(R.id.tv_gift_num_seven, Color.parseColor("#0284FF"))

                    holder.setTextColor(R.id.tv_top_level, Color.parseColor("#96D8FF"))
                    holder.setBackgroundResource(R.id.fl_content, R.drawable.bg_unsign)
                    holder.setBackgroundResource(R.id.fl_content_seven, R.drawable.bg_unsign)
                }

                // nowDayIndex is one-based, so nowDayIndex 3 matches adapter position 2. If today
                // is signed it gets the same muted style as other signed days; otherwise it gets
                // the bg_sign background and warmer colors.
                if (null != mSignInInfo && mSignInInfo!!.nowDayIndex - 1 == holder.bindingAdapterPosition) {
                    holder.getView<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#333333"))
                    if (item.hasSigned) {
                        holder.getView<TextView>(R.id.tv_top).setTextColor(Color.parseColor("#999999"))
                        holder.getView<TextView>(R.id.tv_top).text = "已签"

                        holder.setBackgroundResource(R.id.fl_content, R.drawable.bg_unsign)
                        holder.setBackgroundResource(R.id.fl_content_seven, R.drawable.bg_unsign)

                        holder.setTextColor(R.id.tv_gift_num, Color.parseColor("#CBCBCB"))
                        holder.setTextColor(R.id.tv_gift_num_seven, Color.parseColor("#999999"))

                        holder.setTextColor(R.id.tv_top_level, Color.parseColor("#CBCBCB"))
                    } else {
                        holder.setTextColor(R.id.tv_gift_num, Color.parseColor("#FF613E"))
                        holder.setTextColor(R.id.tv_gift_num_seven, Color.parseColor("#FF613E"))

                        holder.setTextColor(R.id.tv_top_level, Color.parseColor("#FAB4A7"))

                        holder.setBackgroundResource(R.id.fl_content, R.drawable.bg_sign)
                        holder.setBackgroundResource(R.id.fl_content_seven, R.drawable.bg_sign)

                    }
                }
                holder.getView<SimpleDraweeView>(R.id.iv_award_pic).loadImageNoResize(item.pic)
                holder.setText(R.id.tv_gift_num, item.awardName)
                holder.setText(R.id.tv_gift_num_seven, item.awardName)
                // Position 6, the seventh day, uses the wider fl_content_seven frame and its own
                // image view, matching the span size of 2 set in initViews.
                if (holder.bindingAdapterPosition == 6) {
                    holder.getView<View>(R.id.fl_content_seven).show()
                    holder.getView<View>(R.id.fl_content).hide()

                    holder.getView<SimpleDraweeView>(R.id.iv_award_pic_seven).loadImageNoResize(item.pic)

                } else {
                    holder.getView<View>(R.id.fl_content_seven).hide()
                    holder.getView<View>(R.id.fl_content).show()
                }
            }
        }
    }


    override fun getLayoutId() = R.layout.dialog_sign_in

    override fun initViews() {
        // With 4 spans, positions 0–3 fill the first row and positions 4, 5 and 6 (1 + 1 + 2) fill
        // the second.
        val layoutManager = GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 6) 2 else 1
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter

        // signType 1 sends a normal sign-in and 2 starts the reward video; 0 does nothing, and the
        // button is also disabled in that state.
        requireView().findViewById<ImageView>(R.id.okText).onClickNew {
            when (signType) {
                1 -> {
                    // Without sign-in info the tap is ignored, since the success handler needs
                    // mSignInInfo to update the list.
                    if (null != mSignInInfo) mViewModel.signIn()
                }

                2 -> {
                    startAds()
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivClose).onClickNew {
            dismiss()
        }
    }

    override fun configDialog() {
        setDialogSize(17, 23, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun order() = 9999


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog; only ivClose and the award-result
        // observer dismiss it.
        isCancelable = false
        // Must be read before renderData and before any observer fires, because both use
        // mSignInInfo.
        mSignInInfo = arguments?.getParcelable("signInInfo")
        initViewModel()
        if (null != mSignInInfo) {
            renderData(mSignInInfo!!)
        }
        TTAdManagerHolder.init(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        // onResume runs when the user returns from the ad screen; the flag is cleared before the
        // request so later resumes don't repeat it.
        if (isLoadAds) {
            isLoadAds = false
            mViewModel.getDoubleReward(nowIndex.toString(), SessionUtils.ADuuid)
        }
        // Writes "Sign" under "adsType" in the default MMKV store on every resume.
        MMKV.defaultMMKV().encode("adsType", "Sign")

    }

    fun initViewModel() {
        // On success, today's entry is marked signed with the returned picture, and the whole info
        // is re-rendered. Because nowDaySigned is now true and nowDayDoubleSigned is unchanged,
        // renderData switches the button to the double-sign state (signType 2). Indexing with
        // nowDayIndex - 1 requires nowDayIndex to be at least 1.
        mViewModel.signInResult.observe(this) {
            if (it.isSuccess) {
                requireView().findViewById<ImageView>(R.id.okText).isEnabled = true
                mSignInInfo?.let { signInInfo ->
                    signInInfo.signDetailList[signInInfo.nowDayIndex - 1].hasSigned = true
                    signInInfo.nowDaySigned = true
                    signInInfo.signDetailList[signInInfo.nowDayIndex - 1].pic = it.requireT().pic
                    renderData(signInInfo)
                }
            }
        }
        // After the double reward arrives, the button is locked in the signed state and the reward
        // name is shown in DoubleAwardFragment.
        mViewModel.doubleRewordLiveData.observe(this) {
            signType = 0
            requireView().findViewById<ImageView>(R.id.okText).setImageResource(R.mipmap.ic_dialog_btn_signed)
            requireView().findViewById<ImageView>(R.id.okText).isEnabled = false
            DoubleAwardFragment.newInstance(it.awardName)
                .show(requireActivity(), "mDoubleAwardFragment")
        }
        // The choice between dialogs comes from the view model's signInfo, not from mSignInInfo.
        // This dialog dismisses only when that value is present, so a null signInfo leaves it
        // open.
        mViewModel.awardResult.observe(this) { it ->
            if (it != null) {
                val awardInfo = mViewModel.signInfo.value
                val signInfo = awardInfo?.t
                if (null != signInfo) {
                    if (signInfo.inSignInAwardAct) {
                        SignShareActiveDialog.newInstance("SignIned").showPositive(requireActivity().supportFragmentManager, "SignShareActiveDialog")
                    } else {
                        CommonAwardDialog.newInstance(AwardDetail(
                            it.pic,
                            it.awardName,
                            it.count,
                            0,
                            signInfo.tips,
                            null,
                            signInfo.taskInfo,
                            signInfo.touchType,
                            signInfo.touchValue,
                        )).show(requireActivity(), "CommonAwardDialog")
                    }
                    dismiss()
                }
            }
        }
    }

    private fun renderData(signInInfo: SignInInfo) {
        // Stored in SessionUtils.adsCodeId before any ad can be started from this dialog.
        SessionUtils.adsCodeId = signInInfo.codeId
        nowIndex = signInInfo.nowDayIndex
        // Signed and doubled gives 0 with a disabled button; signed but not doubled gives 2; not
        // signed gives 1.
        if (signInInfo.nowDaySigned) {
            if (signInInfo.nowDayDoubleSigned) {
                signType = 0
                requireView().findViewById<ImageView>(R.id.okText).setImageResource(R.mipmap.ic_dialog_btn_signed)
                requireView().findViewById<ImageView>(R.id.okText).isEnabled = false
            } else {
                signType = 2
                requireView().findViewById<ImageView>(R.id.okText).setImageResource(R.mipmap.ic_dialog_btn_double_sign)
                requireView().findViewById<ImageView>(R.id.okText).isEnabled = true
            }
        } else {
            signType = 1
            requireView().findViewById<ImageView>(R.id.okText).setImageResource(R.mipmap.ic_dialog_btn_un_sign)
            requireView().findViewById<ImageView>(R.id.okText).isEnabled = true

        }
        // A positive index selects entry index - 1 as the view model's current item; index 0
        // selects the first entry. A negative index leaves both current and the list untouched.
        if (signInInfo.nowDayIndex > 0) {
            mViewModel.current = signInInfo.signDetailList[signInInfo.nowDayIndex - 1]
            mAdapter.setList(signInInfo.signDetailList)
        } else if (signInInfo.nowDayIndex == 0) {
            mViewModel.current = signInInfo.signDetailList[0]
            mAdapter.setList(signInInfo.signDetailList)
        }
    }

    override fun showLoadState(state: NetState) {
        when (state.state) {
            NetStateType.SUCCESS -> {

            }

            NetStateType.LOADING -> {

            }

            NetStateType.ERROR -> {

            }

            NetStateType.NETWORK_ERROR -> {

            }

            else -> {

            }
        }
    }

    fun startAds() {
        // Builds a MediationRewardVideo and shows it inside lifecycleScope. The only callback with
        // an effect is onRewardArrived, which sets isLoadAds so that onResume requests the doubled
        // reward.
        lifecycleScope.launch {
            MediationRewardVideo(requireActivity(), object : AdInterface {
                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    isLoadAds = true
                }

                override fun onAdClose(isRewardValid: Boolean) {

                }

                override fun onVideoComplete() {
                }

                override fun onAdShow() {

                }

                override fun onAdVideoBarClick() {

                }

                override fun loadError() {
                }

                override fun onVideoError() {
                }

            }).showAd()
        }
    }
}
