/*
 * Single no-argument success callback, passed to ADService.showRewardVideoAd.
 */
package com.bridedor.shiyu.interfaces.routerservice

interface RewardADCallback {
    fun onSuccess()
}
