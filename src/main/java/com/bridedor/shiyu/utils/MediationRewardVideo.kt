/*
 * Requests one rewarded video from the ad SDK for the slot id stored in SessionUtils, shows it as
 * soon as it loads, and forwards playback events to the AdInterface listener. Each showAd call
 * makes a fresh request, and a load error or empty slot id both report loadError.
 */
package com.bridedor.shiyu.utils

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * 激励视频：按服务端下发的广告位（SessionUtils.adsCodeId）向广告 SDK 请求，加载成功即播放，过程回调给 [listener]。
 */
class MediationRewardVideo(private val activity: Activity, private val listener: AdInterface) {

    fun showAd() {
        val codeId = SessionUtils.getAdsCodeId()
        // An unset slot id fails fast without contacting the SDK.
        if (codeId.isEmpty()) {
            listener.loadError()
            return
        }
        val slot = AdSlot.Builder().setCodeId(codeId).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                listener.loadError()
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() = listener.onAdShow()
                    override fun onAdVideoBarClick() = listener.onAdVideoBarClick()
                    // Close is always reported with true, whether or not the video finished.
                    override fun onAdClose() = listener.onAdClose(true)
                    override fun onVideoComplete() = listener.onVideoComplete()
                    override fun onVideoError() = listener.onVideoError()
                    override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) =
                        listener.onRewardArrived(isRewardValid, rewardType, extraInfo)
                    // Skip and cache events are not forwarded to the listener.
                    override fun onSkippedVideo() {}
                })
                // If the activity is finishing when the ad arrives, nothing is shown and the
                // listener hears nothing further.
                if (!activity.isFinishing) ad.showRewardVideoAd(activity)
            }

            override fun onRewardVideoCached() {}
        })
    }
}
