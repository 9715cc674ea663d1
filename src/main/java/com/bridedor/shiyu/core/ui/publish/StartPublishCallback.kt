/*
 * Handles the upload result: when code is 1, it fills the form with the video URL, cover, size and
 * length and publishes through the activity's view model; any other code reports failure.
 */
package com.bridedor.shiyu.core.ui.publish

import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager

/**
 * 开始发布
 */
class StartPublishCallback(
    private val form: PublishStateForm,
    private val activity: PublishVideoActivity2
) : OssUpLoadManager.VideoUploadCallback {

    override fun onResult(code: Int, videoPath: String, imgPath: String, width: Int, height: Int) {
        if (code == 1) {
            form.videoUrl = videoPath
            form.videoCover = imgPath
            // Stored as "width,height", e.g. 720 by 1280 gives "720,1280".
            form.picSize = "$width,$height"
            // Duration divided by 1000, e.g. 15000 gives 15; throws if localVideo is null when the
            // upload finishes.
            form.videoLength = activity.localVideo?.duration!! / 1000
            form.postType = "Video"
            activity.viewModel.publishState(form)
        } else {
            activity.publishFail()
        }
    }

    override fun onProgress(currentSize: Long, totalSize: Long) {
    }

}
