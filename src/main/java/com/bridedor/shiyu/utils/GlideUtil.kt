/*
 * Wraps Glide loads for the app's images: each entry point turns its source into a request string,
 * builds RequestOptions with a crop or rounding, and hands the image to an ImageView or to a
 * custom target. String sources without an http or https scheme are resolved against a fixed CDN
 * prefix, chosen by ishttpsImg. Most Activity overloads return early for a destroyed activity,
 * while the Context and Fragment overloads make no such check. The custom targets either resize
 * the view from the drawable's aspect ratio or rotate a bitmap and put it into a PAG image layer.
 */
package com.bridedor.shiyu.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.helper.StringHelper
import org.libpag.PAGImage
import org.libpag.PAGImageLayer

object GlideUtil {

    /**
     * Downloads the image as a bitmap and fits it into 190x250 pixels with a center crop and 8dp
     * rounded corners. It then rotates the bitmap by rotate degrees and swaps it into mImageLayer
     * as that layer's image.
     */
    fun loadPAG(
        activity: Activity,
        url: String,
        mImageLayer: PAGImageLayer,
        rotate: Float
    ) {
        // Glide throws when a load is started for a destroyed activity, so this return keeps the
        // call from failing; the other Activity overloads return early for the same reason.
        if (activity.isDestroyed) {
            return
        }
        // An empty url loads nothing and leaves the layer's current image in place.
        if (StringHelper.isEmpty(url))
            return
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }

        // ALL keeps both the downloaded data and the cropped, rounded result on disk, so a repeat
        // call with the same size and transforms can skip both the network and the transform work.
        val requestOptions: RequestOptions =
            RequestOptions().transform(
                CenterCrop(),
                RoundedCorners(DensityHelper.dp2px(8))
            )
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        // override fixes the decode size before the transforms run, so the rounded corners are cut
        // at 190x250 and not at the source resolution.
        Glide.with(activity)
            .asBitmap()
            .load(headUrl)
            .override(190, 250)
            .apply(requestOptions)
            .into(object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // Rotation runs after Glide's transforms, so the corners are rounded before
                    // the turn; an angle of 90 turns a 190x250 bitmap into a 250x190 one.
                    val mutableBitmap = rotateBitmap(resource, rotate)
                    mImageLayer.replaceImage(
                        PAGImage.FromBitmap(
                            mutableBitmap
                        )
                    )
                }
            })
    }


    /**
     * Shows the image at full screen width, with a height that keeps its aspect ratio, by
     * rewriting the view's layout params once the drawable arrives.
     */
    fun loadDownload(
        activity: Activity,
        url: String,
        imageView: ImageView
    ) {
        if (activity.isDestroyed) {
            return
        }
        if (StringHelper.isEmpty(url))
            return
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }

        val requestOptions: RequestOptions =
            RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        Glide.with(activity)
            .asDrawable()
            .load(headUrl)
            .apply(requestOptions)
            .into(object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    // 获取图片原始尺寸
                    val width = resource.intrinsicWidth
                    val height = resource.intrinsicHeight
                    
                    // A drawable with no fixed size reports -1, and a zero width would divide by
                    // zero, so in those cases the view keeps its layout and only the drawable is
                    // set.
                    if (width > 0 && height > 0) {
                        // 使用全屏宽度
                        val screenWidth = activity.resources.displayMetrics.widthPixels
                        // 根据图片原始宽高比计算显示高度
                        val targetHeight = (screenWidth.toFloat() * height / width).toInt()
                        
                        // 设置ImageView的LayoutParams
                        val layoutParams = imageView.layoutParams
                        // Example: on a screen 1080 pixels wide, an 800x600 image gives
                        // targetHeight 1080 * 600 / 800 = 810; because the product is taken in
                        // float, nothing is truncated before the division.
                        layoutParams.width = screenWidth
                        layoutParams.height = targetHeight
                        // Reassigning layoutParams requests a new layout; changing fields on the
                        // same object alone does not.
                        imageView.layoutParams = layoutParams
                    }
                    
                    // FIT_XY stretches the drawable to the view bounds, which match the image
                    // ratio only when the sizing branch above ran.
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    imageView.setImageDrawable(resource)
                }
            })

    }

    /**
     * Draws the whole source through a rotation matrix with filtering on. For angles that are not
     * right angles, the result's bounds grow to hold the rotated corners.
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Disk caching with no transform, so the ImageView's own scaleType decides how the image fits.
     */
    fun loadNormal(
        activity: Activity,
        url: String,
        imageView: ImageView
    ) {
        if (activity.isDestroyed) {
            return
        }
        if (StringHelper.isEmpty(url))
            return
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(activity).load(headUrl).apply(requestOptions).into(imageView)
    }
    /**
     * Center-crops the bitmap to the view's bounds regardless of the view's scaleType.
     */
    fun load(
        activity: Activity,
        url: String,
        imageView: ImageView
    ) {
        if (activity.isDestroyed) {
            return
        }
        if (StringHelper.isEmpty(url))
            return
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions()
            .transform(
                CenterCrop()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(activity).load(headUrl).apply(requestOptions).into(imageView)
    }

/**
 * Keeps the view's width and sets only its height from the image's aspect ratio, then shows the
 * image with FIT_CENTER.
 */
fun loadFitWidth(
    activity: Activity,
    url: String,
    imageView: ImageView
) {
    if (activity.isDestroyed) {
        return
    }
    if (StringHelper.isEmpty(url))
        return
    val headUrl = if (ishttpsImg(url)) {
        url
    } else {
        "https://cdn.images.example/$url"
    }

    val requestOptions: RequestOptions =
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    Glide.with(activity)
        .asDrawable()
        .load(headUrl)
        .apply(requestOptions)
        .into(object : SimpleTarget<Drawable?>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                // 获取图片原始尺寸
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight
                
                if (width > 0 && height > 0) {
                    // ImageView 尚未测量时，按屏幕宽度减去两侧边距估算
                    val padding = 2 * DensityHelper.dp2px(10)
                    // Before the first layout pass, width is 0, so the width is estimated from the
                    // screen minus 10dp on each side. For example, if dp2px(10) returns 30 on a
                    // 1080-pixel screen, actualWidth is 1020, and a 400x300 image gets height 1020
                    // * 300 / 400 = 765.
                    val actualWidth = if (imageView.width > 0) {
                        imageView.width
                    } else {
                        activity.resources.displayMetrics.widthPixels - padding
                    }

                    // 根据图片原始宽高比计算显示高度
                    val targetHeight = (actualWidth.toFloat() * height / width).toInt()
                    
                    // 设置ImageView的高度
                    val layoutParams = imageView.layoutParams
                    // Only the height is written, so whatever width the layout assigns is kept.
                    layoutParams.height = targetHeight
                    imageView.layoutParams = layoutParams
                }
                
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setImageDrawable(resource)
            }
        })
}
    /**
     * For callers that have only a Context; there is no isDestroyed check, and Glide picks the
     * lifecycle to follow from the Context it is given.
     */
    fun load(
        activity: Context,
        url: String,
        imageView: ImageView
    ) {

        if (StringHelper.isEmpty(url))
            return
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions()
            .transform(
                CenterCrop()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(activity).load(headUrl).apply(requestOptions).into(imageView)
    }
    /**
     * The request follows the fragment's lifecycle, so it pauses and is cleared along with the
     * fragment.
     */
    fun load(
        fragment: Fragment,
        url: String,
        imageView: ImageView
    ) {
        if (StringHelper.isEmpty(url))
            return
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions()
            .transform(
                CenterCrop()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(fragment).load(headUrl).apply(requestOptions).into(imageView)
    }
    /**
     * Same options as loadNormal: disk caching and no crop.
     */
    fun loadNoCenter(
        activity: Activity,
        url: String,
        imageView: ImageView
    ) {
        if (activity.isDestroyed) {
            return
        }
        if (StringHelper.isEmpty(url))
            return
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(activity).load(headUrl).apply(requestOptions).into(imageView)
    }
    fun load(
        activity: Activity,
        url: Uri,
        imageView: ImageView
    ) {
        if (activity.isDestroyed) {
            return
        }

        // A Uri with a scheme is loaded as is; otherwise its string form is appended to the CDN prefix.
        val headUrl = if (url.scheme != null) url.toString() else "https://cdn.images.example/$url"
        val requestOptions: RequestOptions = RequestOptions()
            .transform(
                CenterCrop()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(activity).load(headUrl).apply(requestOptions).into(imageView)
    }

    /**
     * Glide treats an Int model as an Android resource id.
     */
    fun load(
        activity: Activity,
        src: Int,
        imageView: ImageView
    ) {
        if (activity.isDestroyed) {
            return
        }

        val requestOptions: RequestOptions = RequestOptions()
            .transform(
                CenterCrop()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        Glide.with(activity).load(src).apply(requestOptions).into(imageView)
    }

    /**
     * The view and the url are checked before the activity, so a null view or empty url returns
     * without looking at the activity; dontAnimate removes any transition, so the image appears at
     * once.
     */
    fun loadCircular(
        activity: Activity,
        url: String,
        imageView: ImageView?
    ) {
        if (imageView == null) return
        if (StringHelper.isEmpty(url))
            return
        if (activity.isDestroyed) {
            return
        }
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions()
            .centerCrop()
            .circleCrop()
            .dontAnimate()
        Glide.with(activity)
            .load(headUrl)
            .apply(requestOptions)
            .into(imageView)
    }
    /**
     * Fragment-bound version of the circular load, with no destroyed check.
     */
    fun loadCircular(
        fragment: Fragment,
        url: String,
        imageView: ImageView?
    ) {
        if (imageView == null) return
        if (StringHelper.isEmpty(url))
            return
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions()
            .centerCrop()
            .circleCrop()
            .dontAnimate()
        Glide.with(fragment)
            .load(headUrl)
            .apply(requestOptions)
            .into(imageView)
    }

    /**
     * Center-crops, then rounds the corners by a radius of circular dp; url is an Int resource id.
     * imageView must be non-null, or the !! throws a NullPointerException.
     */
    fun loadCircular(
        activity: Context,
        url: Int,
        imageView: ImageView?,
        circular: Int
    ) {
        // RoundedCorners takes pixels, so circular is converted from dp first.
        val requestOptions: RequestOptions = RequestOptions().transform(
            CenterCrop(),
            RoundedCorners(DensityHelper.dp2px(circular.toFloat()))
        )
        Glide.with(activity)
            .asBitmap()
            .load(url)
            .apply(requestOptions)
            .into(imageView!!)
    }
    /**
     * The same rounded-corner pipeline for a remote or CDN-relative url, skipped when the activity
     * is destroyed.
     */
    fun loadCircular(
        activity: Activity,
        url: String,
        imageView: ImageView?,
        circular: Int
    ) {
        if (activity.isDestroyed) {
            return
        }
        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions().transform(
            CenterCrop(),
            RoundedCorners(DensityHelper.dp2px(circular.toFloat()))
        )
        Glide.with(activity)
            .asBitmap()
            .load(headUrl)
            .apply(requestOptions)
            .into(imageView!!)
    }

    /**
     * Context version of the rounded-corner load, with no lifecycle check.
     */
    fun loadCircular(
        activity: Context,
        url: String,
        imageView: ImageView?,
        circular: Int
    ) {

        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions().transform(
            CenterCrop(),
            RoundedCorners(DensityHelper.dp2px(circular.toFloat()))
        )
        Glide.with(activity)
            .asBitmap()
            .load(headUrl)
            .apply(requestOptions)
            .into(imageView!!)
    }

    /**
     * CenterCrop fills the target size first, then CircleCrop cuts a circle from the middle of
     * that crop.
     */
    fun loadCircular(
        activity: Context,
        url: String,
        imageView: ImageView?
    ) {

        val headUrl = if (ishttpsImg(url)) {
            url
        } else {
            "https://cdn.images.example/$url"
        }
        val requestOptions: RequestOptions = RequestOptions().transform(
            CenterCrop(),
            CircleCrop()
        )
        Glide.with(activity)
            .asBitmap()
            .load(headUrl)
            .apply(requestOptions)
            .into(imageView!!)
    }

    fun loadLocalCircular(activity: Activity, url: String, imageView: ImageView, circular: Int) {
        if (activity.isDestroyed) {
            return
        }
        val requestOptions: RequestOptions = RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(DensityHelper.dp2px(circular.toFloat())),
            )
        val imageUri = if (url.startsWith("file://")) {
            Uri.parse(url)
        } else {
            Uri.parse("file://$url")
        }

        Glide.with(activity).asBitmap().load(imageUri)
            .apply(requestOptions)
            .into(imageView)
    }

    fun ishttpsImg(url: String): Boolean {
        return (url.contains("http://") || url.contains("https://"))
    }


}
