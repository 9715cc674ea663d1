// Stand-in for AMap search's ServiceSettings: the privacy consent calls (nothing to report on this host).
package com.amap.api.services.core

import android.content.Context

object ServiceSettings {
    @JvmStatic
    fun updatePrivacyShow(context: Context?, isContains: Boolean, isShow: Boolean) {}

    @JvmStatic
    fun updatePrivacyAgree(context: Context?, isAgree: Boolean) {}
}
