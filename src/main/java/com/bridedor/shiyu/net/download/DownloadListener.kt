/*
 * Callback contract for a download: start, percent progress, finish, and failure with a message.
 */
package com.bridedor.shiyu.net.download

interface DownloadListener {
    /**
     * 开始下载
     */
    fun onStartDownload()

    /**
     * 下载进度
     */
    fun onProgress(progress: Int)

    /**
     * 完成下载
     */
    fun onFinishDownload()

    /**
     *
     * 下载失败
     */
    fun onFail(errorInfo: String)
}
