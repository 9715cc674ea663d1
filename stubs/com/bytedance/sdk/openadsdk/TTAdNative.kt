// Stand-in for Pangle's TTAdNative: a rewarded-video request always loads a placeholder ad (on the main thread).
package com.bytedance.sdk.openadsdk

import android.os.Handler
import android.os.Looper

class TTAdNative internal constructor() {
    interface RewardVideoAdListener {
        fun onError(code: Int, message: String?)
        fun onRewardVideoAdLoad(ad: TTRewardVideoAd)
        fun onRewardVideoCached()
    }

    fun loadRewardVideoAd(slot: AdSlot, listener: RewardVideoAdListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onRewardVideoAdLoad(TTRewardVideoAd())
            listener.onRewardVideoCached()
        }
    }
}
