/*
 * Shows one remote image in a centered, dimmed dialog with a close button. newInstance stores the
 * picture, the size in dp and a background resource in the arguments bundle. prepare reads these
 * back when the views are set up or restored, starts a Fresco download keyed by the URL's hash and
 * applies the background. onStart sizes the window from the stored dp values, clamped to the
 * screen, and the load callback shows either the downloaded file or a placeholder. onDestroy
 * cancels the request with the same hash key.
 */
package com.bridedor.shiyu.base.dialog

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import com.bridedor.shiyu.base.BaseDialogFragment
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.suger.onClickNew
import com.bridedor.shiyu.utils.ScreenUtils
import com.luck.picture.lib.widget.bigimageview.frescoloader.FrescoImageLoader
import com.luck.picture.lib.widget.bigimageview.loader.ImageLoader
import com.luck.picture.lib.widget.bigimageview.utils.ThreadedCallbacks
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import kotlinx.android.synthetic.main.dialog_image.*
import org.jetbrains.anko.backgroundResource
import java.io.File

class ImageDialogFragment : BaseDialogFragment() {

    /**
     * Requested width in dp, filled by prepare; 0 makes onStart use the default width.
     */
    private var mWidth = 0f

    private var mHeight = 0f
    /**
     * URL of the current load; its hashCode is the request id, so it must be the same value in
     * loadImage and cancel.
     */
    private var mUrl: String = ""
    private var loader: FrescoImageLoader? = null

    companion object {
        /**
         * Width and height are in dp, and 0 for either keeps the default size for that side.
         */
        fun newInstance(
            pic: String,
            width: Float = 0f,
            height: Float = 0f,
            bgId: Int = R.color.transparent
        ): ImageDialogFragment {
            val bundle = Bundle()
            bundle.putFloat("WIDTH", width)
            bundle.putFloat("HEIGHT", height)
            bundle.putString("IMAGE", pic)
            bundle.putInt("BG", bgId)
            val dialog = ImageDialogFragment()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_image

    override fun configDialog() {
    }

    override fun needEnterAnimation(): Boolean = false

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            dialog?.setCanceledOnTouchOutside(false)
            val params = attributes
            params?.dimAmount = 0.5f
            params?.gravity = Gravity.CENTER

            // Example: with mWidth 0 on a 1080 px wide screen where 35dp is 105 px, the width is
            // 975 px.
            val paramWidth =
                if (mWidth == 0f) (ScreenUtils.getScreenWidth() - DensityHelper.dp2px(35f)) else DensityHelper.dp2px(
                    mWidth
                )
            val paramHeight = if (mHeight == 0f) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else
                DensityHelper.dp2px(mHeight)

            // Both sides are clamped so an oversized dp request never goes past the screen;
            // WRAP_CONTENT is negative, so the height clamp leaves it unchanged.
            params?.width = paramWidth.coerceAtMost(ScreenUtils.getScreenWidth())
            params?.height = paramHeight.coerceAtMost(ScreenUtils.getScreenHeight())
            attributes = params
        }
    }

    override fun initViews() {
        prepare()
        ivClose.onClickNew {
            dismiss()
        }
    }

    override fun reCoverView() {
        prepare()
    }

    private fun prepare() {
        // getFloat returns 0 for an absent key, so missing arguments fall back to the default
        // sizing.
        mWidth = arguments?.getFloat("WIDTH") ?: 0f
        mHeight = arguments?.getFloat("HEIGHT") ?: 0f
        val pic = arguments?.getString("IMAGE") ?: ""
        val bgId: Int = arguments?.getInt("BG") ?: 0

        // With an empty picture no load starts, loader stays null and onDestroy has nothing to
        // cancel.
        if (!TextUtils.isEmpty(pic)) {
            imageView.setZoomEnabled(false)
            mUrl = StringHelper.getOssImgUrl(pic)
            loader = FrescoImageLoader.with(requireContext().applicationContext)
            loader?.loadImage(mUrl.hashCode(), Uri.parse(mUrl), loadCallback)
        }
        // A bgId of 0, which is also what an absent key gives, leaves the background untouched; a
        // failure while setting it is printed and ignored.
        if (bgId != 0) {
            try {
                imageView.backgroundResource = bgId
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rewrites the arguments in place and does nothing if there are none. The new values only
     * appear after prepare runs again. The default background here is white, unlike the
     * transparent default in newInstance.
     */
    fun setParams(
        pic: String,
        width: Float = 0f,
        height: Float = 0f,
        bgId: Int = R.color.white
    ) {
        arguments?.putString("IMAGE", pic)
        arguments?.putFloat("WIDTH", width)
        arguments?.putFloat("HEIGHT", height)
        arguments?.putInt("BG", bgId)
    }

    /**
     * Only onSuccess and onFail change the view; the other events only log.
     */
    private val loadCallback = ThreadedCallbacks.create(
        ImageLoader.Callback::class.java,
        object : ImageLoader.Callback {
            override fun onFinish() {
                logger.info("onFinish")
            }

            // If the downloaded file no longer exists, the view is left as it was.
            override fun onSuccess(image: File) {
                if (image.exists()) {
                    imageView.setMinimumScaleType(5)
                    imageView.setImage(ImageSource.uri(image.absolutePath))
                }
            }

            override fun onFail(error: Exception) {
                logger.info("onFail $error")
                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
                imageView.setImage(ImageSource.resource(R.drawable.ic_common_placeholder_bg))
            }

            override fun onCacheHit(imageType: Int, image: File) {
                logger.info("onCacheHit")
            }


            override fun onCacheMiss(imageType: Int, image: File) {
                logger.info("onCacheMiss")
            }

            override fun onProgress(progress: Int) {
                logger.info("onProgress $progress")
            }

            override fun onStart() {
                logger.info("onStart")
            }
        })

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same hash id as loadImage, so a download that is still running gets cancelled.
        loader?.cancel(mUrl.hashCode())
    }
}
