// Stand-in for ByteDance's BDConvert (ad conversion attribution): no attribution service on this host.
package com.bytedance.ads.convert

import android.app.Activity
import android.content.Context

object BDConvert {
    @JvmStatic
    fun init(context: Context, activity: Activity?) {}
}
