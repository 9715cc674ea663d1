/*
 * Lets the user pick one video, preview it and publish it with a caption. Tapping iv_video opens
 * PictureSelector for a single video, and onActivityResult keeps the pick in localVideo and shows
 * it in iv_video. startPublish checks the pick and the network, shows the loading dialog, and
 * hands the file to OssUpLoadManager with a StartPublishCallback that holds the caption form and
 * this activity. The outcome arrives on viewModel.publisStateResult, whose observer closes the
 * dialog and then either finishes with RESULT_OK or reports the failure.
 */
package com.bridedor.shiyu.core.ui.publish

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.base.dialog.LoadingDialog
import com.bridedor.shiyu.bean.forms.PublishStateForm
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.manager.aliyunoss.OssUpLoadManager
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.NetUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_publish_video2.*

/**
 * 发布短视频：选一个视频，上传 OSS 后由 StartPublishCallback 提交动态
 */
@Route(path = "/core/activity/PublishVideoActivity2")
class PublishVideoActivity2 : BaseActivity() {

    val viewModel: PublishViewModel by ViewModelLazy(
        PublishViewModel::class, ViewModelStoreProvider(this), ViewModelProviderFactoryProvider(this)
    )

    private val loadingDialog by lazy { LoadingDialog(this) }

    //选中的视频
    var localVideo: LocalMedia? = null

    override fun getLayoutId() = R.layout.activity_publish_video2

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        header_page.textTitle.text = "发布视频"
        header_page.imageViewBack.onClickNew { finish() }
        iv_video.onClickNew {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        iv_publish.onClickNew { startPublish() }
        viewModel.publisStateResult.observe(this) {
            // Closed before branching, so the dialog goes away on success, failure and refusal
            // alike.
            if (loadingDialog.isShowing) loadingDialog.dismiss()
            if (!it.isSuccess()) {
                publishFail()
                return@observe
            }
            val result = it.requireT()
            // A request can succeed while the server still refuses the post; in that case its
            // message is shown and the screen stays open for another try.
            if (result.result) {
                ToastUtils.show(getString(R.string.publish_success))
                setResult(RESULT_OK)
                finish()
            } else {
                ToastUtils.show2(result.message)
            }
        }
    }

    private fun startPublish() {
        // Without a selected video nothing is uploaded and no dialog is shown.
        val video = localVideo ?: run {
            ToastUtils.show("请先选择视频")
            return
        }
        if (!NetUtils.isNetConnected()) {
            ToastUtils.show(resources.getString(R.string.upload_no_network))
            return
        }
        if (!loadingDialog.isShowing) loadingDialog.showDialog(false)
        val form = PublishStateForm()
        form.content = input_text.text.toString()
        // The upload runs asynchronously, and the dialog stays open until the observer above or
        // publishFail closes it.
        OssUpLoadManager.uploadVideo(video.path, "usr/video", "usr/video", StartPublishCallback(form, this))
    }

    fun publishFail() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        ToastUtils.show(getString(R.string.publish_state_fail))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // An empty selection result sets localVideo back to null, so publishing is blocked
            // until another video is picked.
            localVideo = PictureSelector.obtainMultipleResult(data).firstOrNull()
            localVideo?.let { Glide.with(this).load(it.path).into(iv_video) }
        }
    }
}
