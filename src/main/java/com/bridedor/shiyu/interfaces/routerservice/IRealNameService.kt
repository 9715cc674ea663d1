/*
 * Router service contract for real-name and face checks: start either flow from an activity with a
 * callback, check the face result, and release resources.
 */
package com.bridedor.shiyu.interfaces.routerservice

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface IRealNameService : IProvider {
    fun startRealName(activity: Activity, realName: String, realIdCard: String, callback: RealNameCallback)
    fun startRealHead(activity: Activity, callback: RealNameCallback)
    fun checkRealHead(callback: ((Throwable) -> Unit)?)
    fun release()
}
