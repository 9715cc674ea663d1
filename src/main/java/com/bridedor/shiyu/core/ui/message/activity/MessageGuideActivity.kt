/*
 * Shows one remote guide image, whose URL arrives as an intent extra, at a fixed zoom derived from
 * the screen width. initViews locks the image view's minimum and maximum scale to the same value.
 * It then starts a FrescoImageLoader request keyed by the URL's hash code. The success callback
 * hands the downloaded file to the view and applies that scale again. onDestroy cancels the
 * request with the same key, and newInstance is the entry point that puts the URL into the intent.
 */
package com.bridedor.shiyu.core.ui.message.activity

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.bridedor.shiyu.base.BaseActivity
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ForceUtils
import com.bridedor.shiyu.utils.ScreenUtils
import com.bridedor.shiyu.widgets.HeaderPageView
import com.luck.picture.lib.widget.bigimageview.frescoloader.FrescoImageLoader
import com.luck.picture.lib.widget.bigimageview.loader.ImageLoader
import com.luck.picture.lib.widget.bigimageview.utils.ThreadedCallbacks
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

import java.io.File

class MessageGuideActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.act_message_guide
    }

    /**
     * Held in a field only so onDestroy can cancel the request that initViews started; it stays
     * null until initViews runs.
     */
    private var loader: FrescoImageLoader? = null

    /**
     * The request key is url.hashCode() both when loading and when cancelling, so url must not
     * change between initViews and onDestroy.
     */
    private var url = ""
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // A missing extra falls back to an empty string, so hashCode and Uri.parse below never
        // receive null.
        url = intent?.getStringExtra("RULE_PIC_URL") ?: ""
        findViewById<HeaderPageView>(R.id.header_page).textTitle.setText(
            getString(R.string.app_name) + "消息设置"
        )
        findViewById<HeaderPageView>(R.id.header_page).imageViewBack.onClickNew {
            finish()
        }
        // The guide image is laid out for a 750px wide design
        val scale = ScreenUtils.getScreenWidth() / 750f
        findViewById<SubsamplingScaleImageView>(R.id.imageView).setMinimumScaleType(3)
        // Minimum and maximum are equal, so the user cannot zoom. For example, a 1080px wide
        // screen gives 1080 / 750 = 1.44.
        findViewById<SubsamplingScaleImageView>(R.id.imageView).minScale = scale
        findViewById<SubsamplingScaleImageView>(R.id.imageView).maxScale = scale

        loader = FrescoImageLoader.with(applicationContext)
        loader?.loadImage(url.hashCode(), Uri.parse(url), ThreadedCallbacks.create(
            ImageLoader.Callback::class.java, object : ImageLoader.Callback {
                override fun onStart() {
                    logger.info("onStart")
                }

                override fun onProgress(progress: Int) {
                    logger.info("onProgress $progress")
                }

                override fun onFinish() {
                    logger.info("onFinish")
                }

                // The scale and center are applied even when the file does not exist. The view is
                // centered on source point (0,0) at the fixed scale.
                override fun onSuccess(image: File) {
                    if (image.exists()) {
                        findViewById<SubsamplingScaleImageView>(R.id.imageView).setImage(ImageSource.uri(image.absolutePath))
                    }
                    findViewById<SubsamplingScaleImageView>(R.id.imageView).setScaleAndCenter(scale, PointF(0f, 0f))
                }

                override fun onFail(error: Exception) {
                    logger.info("onFail $error")
                }

                override fun onCacheHit(imageType: Int, image: File) {
                    logger.info("onCacheHit")
                }

                override fun onCacheMiss(imageType: Int, image: File) {
                    logger.info("onCacheMiss")
                }
            }
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same hash key as loadImage, so only this screen's request is cancelled.
        loader?.cancel(url.hashCode())
    }

    companion object {
        fun newInstance(activity: Activity, url: String) {
            val intent = Intent(activity, MessageGuideActivity::class.java)
            // The URL is attached and the activity started only when activityMatch returns true;
            // otherwise the call does nothing.
            if (ForceUtils.activityMatch(intent)) {
                intent.putExtra("RULE_PIC_URL", url)
                activity.startActivity(intent)
            }
        }
    }
}
