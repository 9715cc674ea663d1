/*
 * Asks the server for a newer version on the io scheduler and handles the answer on the main
 * thread. A version that is found becomes a dialog on the current activity, whose confirm button
 * passes installUrl and the app name to startCheck2. startCheck2 downloads through DownloadUtils
 * and installs the file when the stream ends with no reported failure.
 */
package com.bridedor.shiyu.app.update

import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.bridedor.shiyu.bean.beans.CheckVersionResult
import com.bridedor.shiyu.bean.beans.CheckVersionResult2
import com.bridedor.shiyu.bean.forms.FindNewsForm
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.ActivitiesManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.download.DownloadListener
import com.bridedor.shiyu.net.services.AppService
import com.bridedor.shiyu.utils.DownloadUtils
import com.bridedor.shiyu.utils.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

/**
 * 版本检查与安装包下载。
 */
object AppChecker {
    /**
     * Built on first use, then reused for every check.
     */
    private val appService by lazy { Requests.create(AppService::class.java) }

    /**
     * 检查新版本；[manual] 为用户在设置里手动检查，结果要提示。
     * 服务端有新版本时答 version，提示更新，确定后下载安装包。
     */
    fun startCheck(manual: Boolean) {
        appService.findNews(FindNewsForm())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val version = it.data?.version
                // The order of branches matters: a non-200 code wins even if data carries a
                // version; with code 200 and no version, only a manual check reports being up to
                // date, and an automatic check stays silent.
                when {
                    it.code != 200 -> if (manual) ToastUtils.show("检查更新失败，请稍后重试")
                    version != null -> offerUpdate(version)
                    manual -> ToastUtils.show("当前已是最新版本")
                }
            }, {
                if (manual) ToastUtils.show("检查更新失败，请稍后重试")
            })
    }

    private fun offerUpdate(version: CheckVersionResult) {
        // With no activity in front, the update offer is dropped without any message.
        val activity = ActivitiesManager.INSTANCE.currentActivity() ?: return
        AlertDialog.Builder(activity)
            .setTitle("发现新版本 ${version.versionName}")
            .setMessage(version.updateDesc)
            .setNegativeButton("以后再说", null)
            .setPositiveButton("立即更新") { _, _ ->
                startCheck2(CheckVersionResult2(installUrl = version.installUrl, appName = AppUtils.getAppName()))
            }
            .show()
    }

    /** 下载 [result] 的安装包（installUrl）到应用目录的 apk 下，下载完即安装 */
    fun startCheck2(result: CheckVersionResult2) {
        val url = result.installUrl
        // startDownload guards against a second tap: while this result is downloading, or after it
        // has succeeded, later calls return at once.
        if (url.isNullOrEmpty() || result.startDownload) return
        result.startDownload = true
        val dir = File(Utils.getApp().getExternalFilesDir(null), "apk")
        // An empty app name gives app.apk.
        val fileName = "${result.appName.ifEmpty { "app" }}.apk"
        ToastUtils.show("开始下载${result.appName}")
        // 写文件出错时下载流照样结束，只经 onFail 告知
        var failed = false
        DownloadUtils(CommonInit.getInstance().baseUrl, object : DownloadListener {
            override fun onStartDownload() {}
            override fun onProgress(progress: Int) {}
            override fun onFinishDownload() {}
            override fun onFail(errorInfo: String) {
                failed = true
            }
        }).download(url, dir.path, fileName)
            .subscribe({
                if (failed) {
                    // Clearing the flag on failure lets the user retry with the same result
                    // object.
                    result.startDownload = false
                    ToastUtils.show("下载失败，请稍后重试")
                    return@subscribe
                }
                val file = File(dir, fileName)
                result.localFile = file
                AppUtils.installApp(file)
            }, {
                result.startDownload = false
                ToastUtils.show("下载失败，请稍后重试")
            })
    }
}
