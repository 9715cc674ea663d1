/*
 * Turns a download URL and app name into a CheckVersionResult2 and passes it to
 * AppChecker.startCheck2 so the download goes through the app's update checker.
 */
package com.bridedor.shiyu.arouter

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context

import com.bridedor.shiyu.app.update.AppChecker
import com.bridedor.shiyu.bean.beans.CheckVersionResult2
import com.bridedor.shiyu.interfaces.routerservice.DownLoadService

@Route(path = "/app/service/DownLoadService")
class DownLoadServiceImpl :DownLoadService{

    override fun init(context: Context?) {

    }

    /**
     * Only installUrl and appName are set; all other fields of the result keep their defaults.
     */
    override fun downLoadAuth(activity: Activity, DownLoadUrl: String, appName: String) {
        AppChecker.startCheck2(CheckVersionResult2().apply {
            installUrl=DownLoadUrl
            this.appName=appName
        })
    }
}
