/*
 * ARouter provider that starts a download for an activity, given a download URL and an app name.
 */
package com.bridedor.shiyu.interfaces.routerservice

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface DownLoadService : IProvider {
    fun downLoadAuth(activity: Activity,downLoadUrl :String,appName:String)
}
