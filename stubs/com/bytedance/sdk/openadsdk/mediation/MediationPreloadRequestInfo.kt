// Stand-in for Pangle mediation's MediationPreloadRequestInfo: which slots of an ad type to preload.
package com.bytedance.sdk.openadsdk.mediation

import com.bytedance.sdk.openadsdk.AdSlot

class MediationPreloadRequestInfo(val adType: Int, val adSlot: AdSlot, val primeRitList: List<String>) : IMediationPreloadRequestInfo
