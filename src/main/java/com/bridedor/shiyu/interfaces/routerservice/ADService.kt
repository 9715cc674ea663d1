/*
 * ARouter provider that shows a rewarded video ad for an activity and a placement ID, and reports
 * back through RewardADCallback.
 */
package com.bridedor.shiyu.interfaces.routerservice

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface ADService : IProvider {
    fun showRewardVideoAd(act: Activity, rewardTopOnPlacementID: String, callback: RewardADCallback)
}
