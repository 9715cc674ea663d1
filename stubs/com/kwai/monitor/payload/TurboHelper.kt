// Stand-in for Kwai monitor's TurboHelper: this build carries no Kwai channel, so it answers null.
package com.kwai.monitor.payload

import android.content.Context

object TurboHelper {
    @JvmStatic
    fun getChannel(context: Context?): String? = null
}
