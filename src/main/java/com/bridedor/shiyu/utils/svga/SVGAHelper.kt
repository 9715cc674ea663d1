/*
 * Parses SVGA animations through one shared SVGAParser and plays them with text and image
 * replacements. init must run before startParse or loadDynamic, because the parser is a lateinit
 * field and reading it earlier throws UninitializedPropertyAccessException. loadDynamic resolves
 * the animation address through StringHelper.getOssImgUrl and passes it to startParse. When
 * parsing completes, it builds a dynamic entity from the style list, then sets the drawable and
 * starts playback.
 */
package com.bridedor.shiyu.utils.svga

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import com.bridedor.shiyu.bean.beans.SvgaInfo
import com.bridedor.shiyu.helper.StringHelper
import com.bridedor.shiyu.widgets.svgaView.SVGADrawable
import com.bridedor.shiyu.widgets.svgaView.SVGAPlayerView
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * SVGA 动画解析：网址按 URL 下载解析，其余按 assets 中的文件名解析。
 */
object SVGAHelper {

    private lateinit var parser: SVGAParser

    fun init(context: Context) {
        // Holding the application context keeps this long-lived object from retaining an Activity.
        parser = SVGAParser(context.applicationContext)
    }

    fun startParse(path: String, callback: SVGAParser.ParseCompletion) {
        // Any path starting with "http", which covers https too, is fetched as a URL; anything
        // else is read from assets, so a path with no scheme must name an asset file.
        if (path.startsWith("http")) {
            parser.decodeFromURL(URL(path), callback)
        } else {
            parser.decodeFromAssets(path, callback)
        }
    }

    /** 播放带动态文字 / 图片的 SVGA：styleList 中 type 为 text 的替换文字，其余按图片地址替换 */
    fun loadDynamic(player: SVGAPlayerView, info: SvgaInfo) {
        startParse(StringHelper.getOssImgUrl(info.svgUrl), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val dynamic = SVGADynamicEntity()
                info.styleList.forEach {
                    if (it.type == "text") {
                        val paint = TextPaint().apply {
                            // A colour string that parseColor rejects falls back to white instead
                            // of failing the whole animation.
                            color = runCatching { Color.parseColor(it.textColor) }.getOrDefault(Color.WHITE)
                            // This is 12 scaled pixels: multiplying by scaledDensity follows the
                            // user's font size setting, e.g. 24 px at scaledDensity 2.
                            textSize = player.resources.displayMetrics.scaledDensity * 12
                        }
                        dynamic.setDynamicText(it.content, paint, it.key)
                    } else {
                        dynamic.setDynamicImage(StringHelper.getOssImgUrl(it.content), it.key)
                    }
                }
                player.setImageDrawable(SVGADrawable(videoItem, dynamic))
                player.startAnimation()
            }

            override fun onError() {}
        })
    }
}
