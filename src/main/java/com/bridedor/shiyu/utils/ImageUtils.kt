/*
 * Loads remote, resource and local-file images into Fresco drawee views, and fetches chat bubble
 * backgrounds with Glide. Every Fresco path goes through the private load, which builds one image
 * request with an optional decode size and postprocessor and sets a new controller on the view.
 * The public variants differ only in how they pick the URI, the resize and the listener. URL
 * strings pass through StringHelper.getOssImgUrl, except in showAnimator and the resource and file
 * loaders. The sizing listeners rewrite the view's existing layout params once the final image
 * arrives.
 */
package com.bridedor.shiyu.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.NinePatch
import android.net.Uri
import android.view.View
import com.bridedor.shiyu.helper.DensityHelper
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.interfaces.WebpAnimatorListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.request.Postprocessor
import java.io.File

/**
 * Fresco 加载图片。相对路径会补全 OSS 域名；尺寸参数用于按需解码。
 */
object ImageUtils {

    private fun uriOf(url: String?): Uri = Uri.parse(StringHelper.getOssImgUrl(url))

    /**
     * Passing the view's current controller as the old one lets Fresco reuse it rather than build
     * a fresh one each call. A null resize decodes at full size, and a null postprocessor or
     * listener is simply not applied.
     */
    private fun load(
        view: SimpleDraweeView,
        uri: Uri,
        resize: ResizeOptions? = null,
        postprocessor: Postprocessor? = null,
        listener: BaseControllerListener<ImageInfo>? = null,
    ) {
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(resize)
            .setPostprocessor(postprocessor)
            .build()
        view.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(view.controller)
            .setImageRequest(request)
            .setControllerListener(listener)
            .setAutoPlayAnimations(true)
            .build()
    }

    /** 宽高为 dp */
    fun loadImage(view: SimpleDraweeView, url: String?, widthDp: Float, heightDp: Float) {
        loadImageInPx(view, url, DensityHelper.dp2px(widthDp), DensityHelper.dp2px(heightDp))
    }

    fun loadImageInPx(view: SimpleDraweeView, url: String?, widthPx: Int, heightPx: Int) {
        // Resize applies only when both sides are positive, so 0 for either dimension loads at
        // full size; it is a decode hint, not the view's size.
        val resize = if (widthPx > 0 && heightPx > 0) ResizeOptions(widthPx, heightPx) else null
        load(view, uriOf(url), resize)
    }

    fun loadImageNoResize(view: SimpleDraweeView, url: String?) {
        load(view, uriOf(url))
    }

    fun loadImageLocal(view: SimpleDraweeView, resId: Int) {
        load(view, Uri.parse("res:///$resId"))
    }

    /** 本地文件，宽高为 dp */
    fun loadNativeFilePath(view: SimpleDraweeView, path: String, widthDp: Float, heightDp: Float) {
        // Unlike loadImageInPx, the resize here is always built, with no check that the converted
        // sizes are positive.
        load(
            view, Uri.fromFile(File(path)),
            ResizeOptions(DensityHelper.dp2px(widthDp), DensityHelper.dp2px(heightDp))
        )
    }

    /** 固定高度（px），宽度按图片比例 */
    fun loadImageWithHeight2(view: SimpleDraweeView, url: String?, heightPx: Int) {
        // Width follows the image's aspect ratio: heightPx 300 on an 800x600 image gives
        // 300*800/600 = 400 px, and integer division drops any fraction. Missing info or a zero
        // image height leaves the layout untouched.
        load(view, uriOf(url), listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, info: ImageInfo?, anim: Animatable?) {
                if (info == null || info.height == 0) return
                view.layoutParams = view.layoutParams.apply {
                    height = heightPx
                    width = heightPx * info.width / info.height
                }
            }
        })
    }

    /** 固定宽度（px），高度按图片比例 */
    fun loadImageWithWidth(view: SimpleDraweeView, url: String?, widthPx: Int) {
        // Same as loadImageWithHeight2 with the axes swapped: widthPx 300 on an 800x600 image
        // gives a height of 300*600/800 = 225 px.
        load(view, uriOf(url), listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, info: ImageInfo?, anim: Animatable?) {
                if (info == null || info.width == 0) return
                view.layoutParams = view.layoutParams.apply {
                    width = widthPx
                    height = widthPx * info.height / info.width
                }
            }
        })
    }

    /** 高斯模糊；[colors] 不为空时在图上再盖一层从上到下的渐变 */
    fun loadImageWithBlur(
        view: SimpleDraweeView, url: String?, iterations: Int, blurRadius: Int,
        widthPx: Int = 0, heightPx: Int = 0, colors: IntArray? = null,
    ) {
        val resize = if (widthPx > 0 && heightPx > 0) ResizeOptions(widthPx, heightPx) else null
        // The overlay is set on the hierarchy before loading. A null colors changes nothing, so an
        // overlay from an earlier call on the same view stays.
        if (colors != null) {
            view.hierarchy.setOverlayImage(GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors))
        }
        load(view, uriOf(url), resize, IterativeBoxBlurPostProcessor(iterations, blurRadius))
    }

    /** 播放动图 [loopCount] 遍（每遍按 1 秒计）后回调结束 */
    fun showAnimator(view: SimpleDraweeView, uri: String, loopCount: Int, listener: WebpAnimatorListener) {
        // The string is parsed as is, so it must already be a full URI. onStart fires when the
        // final image is set, and onEnd fires after loopCount seconds (3 gives 3000 ms), even for
        // a static image where anim is null.
        load(view, Uri.parse(uri), listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, info: ImageInfo?, anim: Animatable?) {
                listener.onStart()
                anim?.start()
                view.postDelayed({
                    anim?.stop()
                    listener.onEnd()
                }, loopCount * 1000L)
            }

            // On a failed load only onError is called; onStart and onEnd never fire.
            override fun onFailure(id: String?, throwable: Throwable?) {
                listener.onError()
            }
        })
    }

    /**
     * 聊天气泡背景：有 url 时下载（.9 图带拉伸信息时按九宫格拉伸），否则用默认资源；[defaultRes] 为 0 时不设背景。
     */
    fun requestNinePatchBg(view: View, url: String?, context: Context, defaultRes: Int) {
        // With no url the default is applied at once and no download starts; defaultRes 0 clears
        // the background.
        if (url.isNullOrEmpty()) {
            if (defaultRes == 0) view.background = null else view.setBackgroundResource(defaultRes)
            return
        }
        Glide.with(context).asBitmap().load(StringHelper.getOssImgUrl(url))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Only a bitmap decoded with nine-patch data has a chunk. A valid chunk gives
                    // a stretchable drawable with zero padding from the empty Rect; anything else
                    // becomes a plain bitmap drawable.
                    val chunk = resource.ninePatchChunk
                    view.background = if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                        NinePatchDrawable(context.resources, resource, chunk, android.graphics.Rect(), null)
                    } else {
                        BitmapDrawable(context.resources, resource)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // With defaultRes 0 a failed download leaves the view's current background as
                    // it is.
                    if (defaultRes != 0) view.setBackgroundResource(defaultRes)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }
}
