// Stand-in for Pangle mediation's IMediationManager: preloading finds no ad on this host.
package com.bytedance.sdk.openadsdk.mediation

import android.content.Context

fun interface IMediationManager {
    fun preload(context: Context, requests: List<IMediationPreloadRequestInfo>, parallelNum: Int, requestIntervalS: Int)
}
