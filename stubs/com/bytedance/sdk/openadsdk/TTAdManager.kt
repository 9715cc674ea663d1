// Stand-in for Pangle's TTAdManager: hands out the ad loader.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdManager {
    fun createAdNative(context: Context?) = TTAdNative()
}
