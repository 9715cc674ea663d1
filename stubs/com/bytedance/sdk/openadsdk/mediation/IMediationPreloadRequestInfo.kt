// Stand-in for Pangle mediation's IMediationPreloadRequestInfo.
package com.bytedance.sdk.openadsdk.mediation

interface IMediationPreloadRequestInfo
