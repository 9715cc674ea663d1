package com.bridedor.shiyu.utils.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import java.io.ByteArrayOutputStream

object BitmapUtil {

    fun rotateBitmap(bitmap: Bitmap?, degrees: Int): Bitmap? {
        bitmap ?: return null
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return runCatching { Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true) }.getOrNull()
    }

    /** JPEG 压缩后的字节 */
    fun bitmap2Bytes(bitmap: Bitmap, quality: Int): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return out.toByteArray()
    }

    /** 图片文件的 [宽, 高]，读不出时为 null */
    fun getImageWH(path: String): IntArray? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return intArrayOf(options.outWidth, options.outHeight)
    }

    /** 在（可修改的）图上从上到下叠一层渐变色并返回该图；图不可修改时为 null */
    fun addGradient2(bitmap: Bitmap, colors: IntArray): Bitmap? {
        if (!bitmap.isMutable) return null
        val result = bitmap
        val paint = Paint()
        paint.shader = if (colors.size > 1) {
            LinearGradient(0f, 0f, 0f, result.height.toFloat(), colors, null, Shader.TileMode.CLAMP)
        } else {
            LinearGradient(0f, 0f, 0f, result.height.toFloat(), colors[0], colors[0], Shader.TileMode.CLAMP)
        }
        Canvas(result).drawRect(0f, 0f, result.width.toFloat(), result.height.toFloat(), paint)
        return result
    }
}
