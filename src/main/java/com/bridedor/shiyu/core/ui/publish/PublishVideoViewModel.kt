/*
 * Runs a video-chat authorization application: it loads the current application info, uploads a
 * chosen picture and/or video to OSS, then submits a form. requestInfo fills info. publishVideo
 * chains uploadPic, then uploadVideo, then apply through upload callbacks, storing the returned
 * remote URLs in private fields. apply builds the form from those URLs, falling back to the loaded
 * info, posts it, and reports through applyResult. apply sends nothing until requestInfo has
 * delivered info.
 */
package com.bridedor.shiyu.core.ui.publish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.beans.VideoApplyInfo
import com.bridedor.shiyu.bean.forms.ApplyAuthForm
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.manager.aliyunoss.PublishManager
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class PublishVideoViewModel : BaseViewModel() {

    /**
     * Last loaded application info; apply takes its URLs for any file not uploaded here.
     */
    val info: MutableLiveData<VideoApplyInfo> by lazy { MutableLiveData() }

    /**
     * Result of the submit call: true on success, otherwise the converted error.
     */
    val applyResult: MutableLiveData<ReactiveData<Boolean>> by lazy { MutableLiveData() }

    val service: UserService by lazy { Requests.create(UserService::class.java) }


    fun requestInfo() {
        viewModelScope.launch {
            request(block = {
                val rt = service.authVideoInfo()
                val info = rt.dataConvert<VideoApplyInfo>()
                this@PublishVideoViewModel.info.value = info
            }, error = {
                if (it !is ResponseError) {
                    // A ResponseError gets no toast here; only other failures, such as a dropped
                    // connection, show this message.
                    ToastUtils.show("网络异常，请重试~！")
                }
            })
        }
    }

    /**
     * Filled only by successful upload callbacks. An empty value means nothing was uploaded, so
     * apply uses info's URL. They are never reset, so a later apply reuses earlier uploads.
     */
    private var remotePic = ""
    private var remoteVideoCover = ""
    private var remoteVideoUrl = ""
    fun publishVideo(video: String?, picture: String?) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show(CommonInit.getInstance().app.resources.getString(R.string.upload_no_network) )
            return
        }
        // The picture goes first so its URL is stored before the video chain calls apply. With
        // only a video, apply follows the video upload directly. With neither, nothing is
        // submitted.
        if (picture == null) {
            if (video != null) {
                uploadVideo(video) // 直接上传
            } else {
                logger(this, "如果都没 后续不用做操作了")
            }
        } else {
            uploadPic(picture, object : OssUpLoadManager.FileUploadCallback {
                override fun onProgress(currentSize: Long, totalSize: Long) {
                    logger(this, "上传进度：${currentSize}/${totalSize}")
                }

                override fun onResult(code: Int, imgPath: String?) {
                    // Only code 1 with a non-null path continues the chain; anything else ends it
                    // with a toast and no submit.
                    if (code == 1 && imgPath != null){
                        logger(this, "图片上传oss成功结果的：${imgPath}")
                        remotePic = imgPath
                        if (video != null) {
                            uploadVideo(video) // 继续上面视频
                        } else {
                            apply()
                        }
                    } else {
                        ToastUtils.show("上传失败，请稍后重试")
                    }
                }

            })
        }
    }

    private fun uploadPic(media: String, callback: OssUpLoadManager.FileUploadCallback) {
        OssUpLoadManager.uploadFile(media, "usr/soc/videoCall", callback)
    }

    private fun uploadVideo(media: String) {
        OssUpLoadManager.uploadVideo(media, "usr/soc/videoCall", "usr/soc/videoCall", object: OssUpLoadManager.VideoUploadCallback{
            override fun onProgress(currentSize: Long, totalSize: Long) {
                // The progress value is fetched but discarded.
                PublishManager.getTotal()

            }

            override fun onResult(
                code: Int,
                videoPath: String,
                imgPath: String,
                width: Int,
                height: Int
            ) {


                // On success, both the cover and the video paths replace the fallbacks from info.
                if (code == 1){
                    remoteVideoCover = imgPath
                    remoteVideoUrl = videoPath

                    apply()
                } else {
                    ToastUtils.show("上传失败，请稍后重试")
                }

            }

        })
    }

    fun apply() {
        // If info has not loaded yet, the call returns silently, even right after a successful
        // upload.
        val info = info.value ?: return

        // Example: with remotePic empty and remoteVideoUrl set, the form keeps info.picUrl and
        // sends the new video URL.
        val picUrl = if (remotePic.length > 0) remotePic else info.picUrl
        val coverUrl = if (remoteVideoCover.length > 0) remoteVideoCover else info.coverUrl
        val videoUrl = if (remoteVideoUrl.length > 0) remoteVideoUrl else info.videoUrl
        val form = ApplyAuthForm(applyType = "VideoChat", picUrl = picUrl, coverUrl = coverUrl, videoUrl = videoUrl)


        viewModelScope.launch {
            // After the server accepts the form, info is reloaded before applyResult reports
            // success.
            request(block = {
                val rt = service.authApply(form)
                rt.dataConvert<Any>()
                requestInfo()
                applyResult.value = true.convertRtData()
            }, error = {
                applyResult.value = it.convertError()
            })
        }
    }
}
