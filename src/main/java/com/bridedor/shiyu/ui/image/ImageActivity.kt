/*
 * Extends the picture library's preview screen with report and source-specific behaviour. start
 * wraps each path string in a LocalMedia and launches the screen with the intent extras. onCreate
 * reads the user id, operation and source before super.onCreate runs. It then adjusts the report
 * action, the back button and the title, and copies remote paths into compressPath. finish posts
 * the index of the image being viewed through EventBus, so the caller can sync its position.
 */
package com.bridedor.shiyu.ui.image

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.bean.events.ImagePositionEvent
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.common.R
import com.luck.picture.lib.ImagePreviewActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.textColor
import java.io.Serializable

class ImageActivity : ImagePreviewActivity() {
    private var mUserId: Long = 0
    private var operate: String = ""
    private var from: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // When start was given a null userId, no ID extra exists and this falls back to 0. An id
        // of 0 makes the report click do nothing.
        mUserId = intent.getLongExtra("ID", 0)
        operate = intent.getStringExtra("OPERATE") ?: ""
        from = intent.getStringExtra("SOURCE") ?: ""
        // The style is configured before super.onCreate runs.
        PictureSelector.create(this).themeStyle(R.style.picture_me_style_multi)
        super.onCreate(savedInstanceState)
        val rightActionView = findViewById<TextView>(R.id.right_action)
        val leftBackView = findViewById<View>(R.id.left_back)
        val titleView = findViewById<TextView>(R.id.picture_title)
        if (operate == "report") {
            rightActionView.text = "举报"
            rightActionView.textColor = Color.parseColor("#FFFFFF")
            rightActionView.show()
            rightActionView.onClickNew {
                logger("举报他")
                if (mUserId != 0L) {
                    val bundle = Bundle()
                    bundle.putLong("TargetUserId", mUserId)
                    ARouter.getInstance().build("/app/activity/ReportActivity")
                        .with(bundle).navigation()
                }
            }
        }
        when (from) {
            "home" -> {
            }
            "chat" -> {
                leftBackView.hide()
                titleView.hide()
            }
            "rn" -> {
            }
        }
        // For http(s) paths the same URL is also stored as compressPath.
        for (localMedia in getImages()) {
            if (PictureMimeType.isHttp(localMedia.path)) {
                localMedia.compressPath = localMedia.path
            }
        }
        // This check runs last, so it sets the final visibility of the right action. It is hidden
        // when viewing the signed-in user's own images and shown otherwise.
        if (mUserId == SessionUtils.userId) {
            //自己的,不显示更多
            rightActionView.hide()
        } else {
            rightActionView.show()
        }

    }

    override fun finish() {
        // For example, closing while the third image is shown posts 2. If currentMedia is not in
        // the list, indexOf gives -1 and no event is sent.
        val indexOf = getImages().indexOf(currentMedia)
        if (indexOf != -1) {
            EventBus.getDefault().post(ImagePositionEvent(indexOf))
        }
        super.finish()
    }
    companion object {
        fun start(
            activity: Activity,
            position: Int,
            medias: List<String>,
            userId: Long? = null,
            operate: String? = null,
            from: String? = null
        ) {
            val intent = Intent(activity, ImageActivity::class.java)
            // The list is presized to the number of paths. Each LocalMedia has only its path set.
            val localMedias = ArrayList<LocalMedia?>(medias.size)
            medias.forEach {
                val localMedia = LocalMedia()
                localMedia.path = (it)
                localMedias.add(localMedia)
            }
            intent.putExtra("previewSelectList", localMedias)
            intent.putExtra("position", position)
            // The cast lets a null userId be put without choosing a typed putExtra overload.
            intent.putExtra("ID", userId as Serializable?)
            intent.putExtra("OPERATE", operate)
            intent.putExtra("SOURCE", from)
            activity.startActivity(intent)
            // Plays the library's enter animation with no exit animation for the calling activity.
            activity.overridePendingTransition(com.luck.picture.lib.R.anim.a5, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
