// Stand-in for HMS ads identifier's AdvertisingIdClient: this host has no advertising id, so the info carries an empty id.
package com.huawei.hms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    class Info(val id: String)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context) = Info("")
}
