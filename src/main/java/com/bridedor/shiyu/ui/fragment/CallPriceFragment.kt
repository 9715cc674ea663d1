/*
 * Shows the call price options for one target user as a dialog, in either video or voice mode, and
 * starts the action the user picks. `newInstance` packs the mode, target id and source into the
 * arguments, and `initViews` reads them back. `initViews` then wires the observers, the list and
 * the click handlers, shows the loading state and asks `CallAttentionViewModel` for prices. When
 * `priceBean` emits, the observer fills the price list, toggles the beauty-preview entry, may open
 * a VIP dialog and loads the ad banner. When `errorState` emits true, the error state is shown
 * instead.
 */
package com.bridedor.shiyu.ui.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bridedor.shiyu.adapter.AdBannerAdapter
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.bean.beans.AdInfoBean
import com.bridedor.shiyu.bean.beans.NetCallPrice
import com.bridedor.shiyu.bean.beans.NetCallPriceInfo
import com.bridedor.shiyu.bean.forms.CallPriceForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.AppHelper
import com.bridedor.shiyu.helper.PhoneCallHelper
import com.bridedor.shiyu.manager.GlobalDataPool
import com.bridedor.shiyu.manager.HuanViewModelManager
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.isVisible
import com.bridedor.shiyu.suger.onAdapterClickNew
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.ui.dialog.OpenVipRewordDialog
import com.bridedor.shiyu.ui.web.WebActivity
import com.bridedor.shiyu.utils.ImageUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.viewmodel.CallAttentionViewModel
import com.bridedor.shiyu.widgets.bgabanner.BGABanner
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.fragment_call_price.*

class CallPriceFragment() : BaseDialogFragment() {

    // These argument keys are read back in `initViews`, so the fragment has to be built through
    // `newInstance` for a call query to happen.
    companion object {

        const val VideoCall = "VideoCall"
        const val TargetId = "TargetId"
        const val SOURCE = "SOURCE"

        fun newInstance(videoCall: Boolean, targetId: Long, source: String) = CallPriceFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean(VideoCall, videoCall)
            bundle.putLong(TargetId, targetId)
            bundle.putString(SOURCE, source)
            this.arguments = bundle
        }
    }

    // The view model is scoped to this fragment, and its `targetId` and `source` fields are read
    // again later by the click handlers.
    private val mCallAttentionViewModel by viewModels<CallAttentionViewModel>()
    override fun getLayoutId() = R.layout.fragment_call_price

    // Set once in `initViews`. It picks Video or Voice for the price query, the invite message and
    // the call bundle, and it also decides whether the beauty entry can appear.
    private var videoCall = false
    override fun initViews() {

        initViewModel()

        // Missing arguments fall back to false, 0 and an empty source.
        videoCall = arguments?.getBoolean(VideoCall, false) ?: false
        mCallAttentionViewModel.targetId = arguments?.getLong(TargetId, 0) ?: 0
        mCallAttentionViewModel.source = arguments?.getString(SOURCE, "") ?: ""

        // A target id of 0 closes the dialog and returns before the list, the listeners or the
        // query are set up.
        if (mCallAttentionViewModel.targetId == 0L) {
            this.dismiss()
            return
        }
        rv_price.adapter = adapter
        rv_price.layoutManager = LinearLayoutManager(requireContext())
        initListener()
        // The loading state stays up until the observers call `showSuccess` or `showError`.
        stagePage.showLoading()

        if (videoCall) {
            mCallAttentionViewModel.queryPriceData(CallPriceForm("Video",mCallAttentionViewModel.targetId))
        } else {
            mCallAttentionViewModel.queryPriceData(CallPriceForm("Voice",mCallAttentionViewModel.targetId))
        }
    }

    // Built lazily on first access from `initViews`, where it is attached to `rv_price` before any
    // data arrives.
    private val adapter by lazy {
        object : BaseQuickAdapter<NetCallPrice, BaseViewHolder>(R.layout.item_call_price) {
            override fun convert(holder: BaseViewHolder, item: NetCallPrice) {
                val sdvImg = holder.getView<SimpleDraweeView>(R.id.sdv_img)
                val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
                val sdvTag = holder.getView<ImageView>(R.id.sdv_tag)

                // A row with a picture shows only the image, loaded at a 36dp height, with both
                // text lines gone. Without a picture it shows the icon, and each text line is
                // hidden when its text is empty.
                if (item.pic.isNotEmpty()) {
                    sdvImg.show()
                    ivIcon.hide()
                    holder.setGone(R.id.tv_second_title, true)
                    holder.setGone(R.id.tv_second_introduce, true)
                    ImageUtils.loadImageWithHeight2(sdvImg, item.pic, dp2px(36))
                } else {
                    ivIcon.show()
                    holder.setGone(R.id.tv_second_title, item.title.isEmpty())
                        .setText(R.id.tv_second_title, item.title)
                    holder.setGone(R.id.tv_second_introduce, item.desc.isEmpty())
                        .setText(R.id.tv_second_introduce, item.desc)
                    // A title containing 视频 (video) gets the video icon; any other title gets the
                    // other icon.
                    if (item.title.contains("视频")) {
                        ivIcon.setBackgroundResource(R.mipmap.icon_video_phone_2)
                    } else {
                        ivIcon.setBackgroundResource(R.mipmap.icon_video_phone)
                    }
                }

                // The tag is visible only for items with `freeTime` set.
                if (item.freeTime) {
                    sdvTag.show()
                } else {
                    sdvTag.hide()
                }
            }
        }
    }

    private fun initListener() {

        // If the position is out of range, `getItemOrNull` gives null and the handler returns
        // early, leaving the dialog open. Otherwise it dispatches on `item.action`.
        adapter.onAdapterClickNew { _, _, position ->

            val item = adapter.getItemOrNull(position) ?: return@onAdapterClickNew
            when (item.action) {
                "Invite" -> {
                    // An invite first removes the target from fate matching, then sends a
                    // VideoCall or VoiceCall invite message depending on the mode.
                    HuanViewModelManager.fateMatchViewModel.delFateMatch(mCallAttentionViewModel.targetId)
                    if (videoCall) {
                        HuanViewModelManager.huanQueViewModel.queryInfoAndSendMessage(mCallAttentionViewModel.targetId,
                            "VideoCall"
                        )
                    } else {
                        HuanViewModelManager.huanQueViewModel.queryInfoAndSendMessage(mCallAttentionViewModel.targetId,
                            "VoiceCall"
                        )
                    }
                }

                "Touch" -> {
                    AppHelper.openTouch(item.touchType, item.touchValue, requireActivity())
                }

                "Call" -> {
                    // Requests permissions with the video flag matching the mode. Only on a grant
                    // does it build the calling bundle and navigate to the call screen. The
                    // `dismiss()` below runs after this request whatever the result.
                    if (videoCall) {
                        PhoneCallHelper.checkPermissions(requireActivity(), true) {
                            if (it) {
                                val bundle = Bundle()
                                bundle.putString("TYPE", "CALLING")
                                bundle.putString("call_type", "Video")
                                bundle.putString("call_source_type", mCallAttentionViewModel.source)
                                // Whether the call uses free time comes from the item, and a
                                // product id is added only when the item has one.
                                bundle.putBoolean("call_use_free", item.freeTime)
                                bundle.putLong("UserId", mCallAttentionViewModel.targetId)
                                if (item.prodId != null) {
                                    bundle.putString("call_prod_id", item.prodId)
                                }
                                ARouter.getInstance().build("/AGORA/activity/PhoneCallActivity").with(bundle).navigation()
                            }
                        }
                    } else {
                        PhoneCallHelper.checkPermissions(requireActivity(), false) {
                            if (it) {
                                val bundle = Bundle()
                                bundle.putString("TYPE", "CALLING")
                                bundle.putString("call_type", "Voice")
                                bundle.putString("call_source_type", mCallAttentionViewModel.source)
                                bundle.putBoolean("call_use_free", item.freeTime)
                                bundle.putLong("UserId", mCallAttentionViewModel.targetId)
                                if (item.prodId != null) {
                                    bundle.putString("call_prod_id", item.prodId)
                                }
                                ARouter.getInstance().build("/AGORA/activity/PhoneCallActivity").with(bundle).navigation()
                            }
                        }
                    }
                }

                else -> {}
            }
            // Reached after every action, unknown ones included, so the dialog always closes after
            // a handled row tap.
            dismiss()
        }

        // Opens the platform rules image in the web page, titled 平台规范.
        tv_standard.onClickNew {
            WebActivity.startWeb(
                requireActivity(),
                "https://cdn.app-host.example/web/rule/platformRule.png", "平台规范"
            )
        }

        // Opens the anti-fraud guide image, titled 防诈骗指南.
        tv_guide.onClickNew {
            WebActivity.startWeb(
                requireActivity(),
                "https://cdn.app-host.example/web/rule/cheat.png", "防诈骗指南"
            )
        }

        // The beauty preview checks permissions with the video flag set, then navigates only when
        // they are granted.
        cl_goodface.onClickNew {
            PhoneCallHelper.checkPermissions(requireActivity(), true) {
                if (it) {
                    ARouter.getInstance().build("/AGORA/activity/PreviewActivity").navigation()
                }
            }
        }
    }

    private fun initViewModel() {
        // Only a true value shows the error state; false or null leave the current state as it is.
        mCallAttentionViewModel.errorState.observe(this) {
            if (it == true) {
                stagePage.showError()
            }
        }
        // A null value is ignored. Any other value switches to the success state and drives the
        // rest of the screen.
        mCallAttentionViewModel.priceBean.observe(this) {
            if (it == null) {
                return@observe
            }
            stagePage.showSuccess()
            showViewByData(it)

            // The beauty entry is shown only in video mode and only when `showBeauty` is exactly
            // the string "True".
            if (videoCall) {
                if (it.showBeauty == "True") {
                    cl_goodface.show()
                } else {
                    cl_goodface.hide()
                }
            } else {
                cl_goodface.hide()
            }

            // The VIP dialog opens on the parent fragment manager each time a value arrives whose
            // VIP info has `show` equal to "True".
            if (it.netCallVipVO != null && it.netCallVipVO!!.show == "True") {
                val dialog = OpenVipRewordDialog.newInstance(it.netCallVipVO!!)
                dialog.show(parentFragmentManager, "OpenVipRewordDialog")
            }
            loadAd(it.adList)
        }
    }

    //播放广告轮播图
    private fun loadAd(adList: List<AdInfoBean>?) {
        // A null list just hides the banner. An empty list, if the banner is visible, stops auto
        // play and scrolling, sets the empty data and then hides it.
        if (adList == null) {
            iv_vip_tx.hide()
            return
        }
        if (adList.isEmpty()) {
            if (iv_vip_tx.isVisible()) {
                iv_vip_tx.setAutoPlayAble(false)
                iv_vip_tx.setAllowUserScrollable(false)
                iv_vip_tx.setData(adList, null)
                iv_vip_tx.hide()
            }
            return
        }
        iv_vip_tx.show()
        iv_vip_tx.setAdapter(bannerAdapter)
        iv_vip_tx.setDelegate(bannerItemClick)
        iv_vip_tx.setData(adList, null)
        // Auto play is on only for more than one ad. For example, 1 ad is static, while 3 ads auto
        // play starting from item 0.
        iv_vip_tx.setAutoPlayAble(adList.size > 1)
        // The 10dp page margin is applied only when the banner's pager exists.
        iv_vip_tx.viewPager?.pageMargin = dp2px(10)
        if (adList.size > 1) {
            iv_vip_tx.currentItem = 0
        }
    }

    // Each ad is sized to the screen width minus 15dp per side, by 72dp high. For example, a
    // 1080px screen at 3x density gives 1080 - 45 * 2 = 990px wide and 216px high.
    private val bannerAdapter by lazy {
        AdBannerAdapter(
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f) * 2,
            SizeUtils.dp2px(72f)
        )
    }

    // A click does nothing for a null bean or a bean without a `touchType`. Otherwise it opens the
    // bean's touch action.
    private val bannerItemClick by lazy {
        BGABanner.Delegate<SimpleDraweeView, AdInfoBean?> { banner, view, bean, i ->
            if (bean == null) {
                return@Delegate
            }
            bean.touchType?.let { AppHelper.openTouch(it, bean.touchValue, requireActivity()) }
        }
    }

    // The last argument passed to the dialog size is `WRAP_CONTENT`.
    override fun configDialog() {
        setDialogSize(80, 0, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // Replaces the list rows and stores the rule and anti-fraud URLs in the global data pool for
    // other code to read.
    private fun showViewByData(it: NetCallPriceInfo) {
        adapter.setList(it.priceList)
        GlobalDataPool.mPlatformRuleUrl = it.platformRuleUrl
        GlobalDataPool.mPreventFraudUrl = it.preventFraudUrl
    }
}
