/*
 * The callbacks a rewarded video ad reports through: reward, close, video complete, show, bar
 * click, load error and video error.
 */
package com.bridedor.shiyu.utils

import android.os.Bundle

/**
 * 激励视频广告的回调。
 */
interface AdInterface {
    fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?)
    fun onAdClose(isRewardValid: Boolean)
    fun onVideoComplete()
    fun onAdShow()
    fun onAdVideoBarClick()
    fun loadError()
    fun onVideoError()
}
