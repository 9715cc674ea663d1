// Stand-in for Bugly's CrashReport: no crash reporting service on this host; calls do nothing.
package com.tencent.bugly.crashreport

object CrashReport {
    @JvmStatic
    fun setUserId(userId: String?) {}

    @JvmStatic
    fun postCatchedException(e: Throwable?) {}
}
