package com.bridedor.shiyu.manager.aliyunoss

/**
 * 发布视频的上传量：OssUpLoadManager.uploadVideo 开始时记下视频大小（字节）
 */
object PublishManager {
    @Volatile
    internal var size = 0L

    fun getTotal() = size
}
