/*
 * Converts an NV21 camera frame into an ARGB_8888 Bitmap with RenderScript's YUV-to-RGB intrinsic.
 * The RenderScript context and the intrinsic are created lazily once and then shared by every
 * call. Each call builds a byte input allocation and a width×height RGBA output allocation, runs
 * the intrinsic and copies the result into a new Bitmap. It then destroys both allocations.
 */
package com.bridedor.shiyu.utils.bitmap

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import com.bridedor.shiyu.init.CommonInit

/**
 * RenderScript NV21图像转换成Bitmap
 */
object NV21ToBitmapUtil {
    internal val rs by lazy { RenderScript.create(CommonInit.getInstance().context) }

    private val yuvToRgbIntrinsic by lazy { ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs)) }

    fun nv21ToBitmap(nv21:ByteArray, width:Int, height:Int):Bitmap{
        val yuvPicSize = Type.Builder(rs, Element.U8(rs)).setX(nv21.size)
        val original = Allocation.createTyped(rs, yuvPicSize.create(), Allocation.USAGE_SCRIPT)
        val rgbPicSize = Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height)
        val result = Allocation.createTyped(rs, rgbPicSize.create(), Allocation.USAGE_SCRIPT)

        original.copyFrom(nv21)

        yuvToRgbIntrinsic.setInput(original)
        // forEach fills every cell of the width×height output, so these sizes must match the frame
        // the NV21 array encodes.
        yuvToRgbIntrinsic.forEach(result)

        val bitmapOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.copyTo(bitmapOut)
        original.destroy()
        result.destroy()

        return bitmapOut
    }


}
