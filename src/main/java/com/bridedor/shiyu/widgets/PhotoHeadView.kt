/*
 * Shows an avatar image with an optional decorative frame drawn over it, using the
 * sdv_header_inner and header_photo_frame views from the view_photo_head layout. Each constructor
 * inflates that layout. Every setImage overload funnels into setImageCustom, which sizes both
 * views in dp, loads the head from a URL or a resource, shows or hides the frame and sets the
 * head's corner rounding. setImageCustomByOneFrameSide is a separate path that fixes one frame
 * side and leaves the other to the frame image loader.
 */
package com.bridedor.shiyu.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.suger.dp2px
import com.bridedor.shiyu.suger.dp2pxf
import com.bridedor.shiyu.suger.hide
import com.bridedor.shiyu.suger.loadImage
import com.bridedor.shiyu.suger.loadImageLocal
import com.bridedor.shiyu.suger.show
import com.bridedor.shiyu.utils.ImageUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.view_photo_head.view.*

class PhotoHeadView : FrameLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_photo_head, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_photo_head, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_photo_head, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
            context,
            attrs,
            defStyleAttr,
            defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_photo_head, this)
    }

    fun setImage(
            headUrl: String,
            frameUrl: String? = null,
            headSize: Int = 40,
            frameSize: Int = 53
    ) {
        // Passing the radius explicitly selects the five-parameter overload; 10 is also
        // setImageCustom's default radius.
        setImage(headUrl, frameUrl, headSize, frameSize, 10)
    }

    fun setImage(
            headUrl: String,
            frameUrl: String? = null,
            headSize: Int = 40,
            frameSize: Int = 53,
            cornerRadius: Int = 10
    ) {
        setImageCustom(
                headUrl,
                headWidth = headSize,
                headHeight = headSize,
                frameUrl = frameUrl,
                frameHeight = frameSize,
                frameWidth = frameSize,
                cornerRadius = cornerRadius
        )
    }

    // Resource-based head: both views default to 60 dp, and a radius of 0 takes the unrounded
    // branch in setImageCustom.
    fun setImage(
            headRes: Int,
            frameUrl: String? = null,
            headSize: Int = 60,
            frameSize: Int = 60
    ) {
        setImageCustom(
                headRes = headRes,
                headHeight = headSize,
                headWidth = headSize,
                frameUrl = frameUrl,
                frameHeight = frameSize,
                frameWidth = frameSize,
                cornerRadius = 0
        )
    }

    fun setImageCustom(
            headUrl: String? = null,
            headRes: Int? = null,
            frameUrl: String? = null,
            frameRes: Int? = null,
            headWidth: Int = 40,
            headHeight: Int = 40,
            frameWidth: Int = 53,
            frameHeight: Int = 53,
            cornerRadius: Int = 10
    ) {
        // Sizes are in dp and converted with dp2px, e.g. headWidth 40 and frameWidth 53 make the
        // views 40 dp and 53 dp wide. The layout params are edited in place, so requestLayout
        // below is what applies the new sizes.
        val headInnerParams =
            sdv_header_inner.layoutParams as LayoutParams
        headInnerParams.apply {
            width = headWidth.dp2px()
            height = headHeight.dp2px()
        }
        val frameParams =
            header_photo_frame.layoutParams as LayoutParams
        frameParams.apply {
            width = frameWidth.dp2px()
            height = frameHeight.dp2px()
        }
        requestLayout()

        // A non-empty URL wins over headRes; with neither, the head keeps whatever it showed
        // before.
        if (!headUrl.isNullOrEmpty()) {
            sdv_header_inner.loadImage(headUrl, headWidth.dp2pxf(), headHeight.dp2pxf())
        } else if (headRes != null) {
            sdv_header_inner.loadImageLocal(headRes)
        }

        // Frame precedence is URL, then resource, else hidden, so passing neither clears a frame
        // left by an earlier call.
        if (!frameUrl.isNullOrEmpty()) {
            header_photo_frame.show()
            header_photo_frame.loadImage(frameUrl, frameWidth.dp2pxf(), frameHeight.dp2pxf())
        } else if (frameRes != null) {
            header_photo_frame.show()
            header_photo_frame.loadImageLocal(frameRes)
        } else {
            header_photo_frame.hide()
        }
        // Rounding is reapplied on every call: a positive radius rounds the corners, while zero or
        // less installs RoundingParams with no corner radius, removing corners from a previous
        // call.
        if (cornerRadius > 0) {
            sdv_header_inner.hierarchy.setRoundingParams(
                RoundingParams().setRoundAsCircle(
                    false
                ).setCornersRadius(cornerRadius.dp2pxf())
            )
        } else {
            sdv_header_inner.hierarchy.setRoundingParams(
                RoundingParams().setBorderWidth(0.dp2pxf())
            )
        }
    }

    // Only a side equal to LayoutParams.WRAP_CONTENT counts as unfixed; if both are unfixed this
    // throws before any view is changed.
    @Throws(Exception::class)
    fun setImageCustomByOneFrameSide(
            headUrl: String? = null,
            headRes: Int? = null,
            frameUrl: String? = null,
            headSize: Int = 46,
            frameWidth: Int = LayoutParams.WRAP_CONTENT,
            frameHeight: Int = LayoutParams.WRAP_CONTENT
    ) {
        if (frameWidth == LayoutParams.WRAP_CONTENT && frameHeight == LayoutParams.WRAP_CONTENT) {
            throw Exception("请至少设置一个固定的边大小")
        }

        val headInnerParams =
            sdv_header_inner.layoutParams as LayoutParams
        headInnerParams.apply {
            width = headSize.dp2px()
            height = headSize.dp2px()
        }
        val frameParams =
            header_photo_frame.layoutParams as LayoutParams
        // Only positive sizes are written, so an unfixed side keeps its current layout value; e.g.
        // frameWidth WRAP_CONTENT and frameHeight 60 set just the height to 60 dp and pass that
        // pixel height to loadImageWithHeight2.
        if (frameWidth > 0) {
            frameParams.width = frameWidth.dp2px()
        }
        if (frameHeight > 0) {
            frameParams.height = frameHeight.dp2px()
        }
        requestLayout()

        // Unlike setImageCustom, this path takes no frame resource and leaves the head's rounding
        // as an earlier call set it.
        if (!headUrl.isNullOrEmpty()) {
            sdv_header_inner.loadImage(headUrl, headSize.dp2pxf(), headSize.dp2pxf())
        } else if (headRes != null) {
            sdv_header_inner.loadImageLocal(headRes)
        }

        if (!frameUrl.isNullOrEmpty()) {
            header_photo_frame.show()
            // The unfixed side follows the image's aspect ratio
            if (frameWidth == LayoutParams.WRAP_CONTENT) {
                ImageUtils.loadImageWithHeight2(header_photo_frame, frameUrl, frameHeight.dp2px())
            } else if (frameHeight == LayoutParams.WRAP_CONTENT) {
                ImageUtils.loadImageWithWidth(header_photo_frame, frameUrl, frameWidth.dp2px())
            } else {
                header_photo_frame.loadImage(frameUrl, frameWidth.dp2pxf(), frameHeight.dp2pxf())
            }
        } else {
            header_photo_frame.hide()
        }
    }
}
