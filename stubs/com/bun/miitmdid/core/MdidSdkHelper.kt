// Stand-in for the MSA OAID SDK's MdidSdkHelper: this device gives no OAID, so init answers "device not supported" and never calls back.
package com.bun.miitmdid.core

import android.content.Context
import com.bun.miitmdid.interfaces.IIdentifierListener

object MdidSdkHelper {
    const val INIT_ERROR_DEVICE_NOSUPPORT = 1008612

    @JvmStatic
    fun InitSdk(context: Context?, isLogOn: Boolean, listener: IIdentifierListener?) = INIT_ERROR_DEVICE_NOSUPPORT
}
