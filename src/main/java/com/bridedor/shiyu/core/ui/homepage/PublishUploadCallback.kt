/*
 * Completes a short-video publish after the upload. On success it fills the form with the video
 * URL, cover, size and length and submits it through the view model; any other result shows a
 * toast and calls publishFail.
 */
package com.bridedor.shiyu.core.ui.homepage

import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.utils.ToastUtils

/**
 * 短视频上传完成：把视频地址、封面和尺寸填进表单提交；失败则提示并关掉加载框。
 */
internal class PublishUploadCallback(
    private val form: PublishStateForm,
    private val activity: EditInfoActivity
) : OssUpLoadManager.VideoUploadCallback {
    /**
     * Progress is ignored.
     */
    override fun onProgress(currentSize: Long, totalSize: Long) {}

    override fun onResult(code: Int, videoPath: String, imgPath: String, width: Int, height: Int) {
        // Only code 1 counts as success.
        if (code != 1) {
            ToastUtils.show("上传失败，请稍后重试")
            activity.publishFail()
            return
        }
        form.videoUrl = videoPath
        form.videoCover = imgPath
        // Stored as width*height, e.g. "720*1280".
        form.picSize = "${width}*${height}"
        // Integer division by 1000, so 15800 becomes 15; with no local video the length is 0.
        form.videoLength = (activity.localVideo?.duration ?: 0) / 1000
        activity.mEditInfoViewModel.publishState(form)
    }
}
