/*
 * Builds the list of style entries for a picker: one empty entry followed by four styles, each
 * with a zip path and a pair of strengths, ljValue and zrValue. The strengths come from
 * preferences read at call time. A saved pair is restored only on the style whose beautyType
 * matches the stored BEAUTY_FENG_GE, and every other style takes fixed defaults chosen by
 * SessionUtils.sex. Each call builds new objects, so a later call sees the current preferences.
 */
package com.bridedor.shiyu.core.ui.call.beauty

import com.bridedor.shiyu.agora.BeautyItemBean
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.SessionUtils
import java.io.File

/**
 * Implements a no-argument function type, so callers get the list by invoking the object directly,
 * as BeautyFengGeParams().
 */
internal object BeautyFengGeParams : () -> ArrayList<BeautyItemBean> {

    override operator fun invoke(): ArrayList<BeautyItemBean> {
        return arrayListOf(
            //风格-无
            BeautyItemBean().apply {
                // This entry has an empty filterPath and no title or strengths; the filter list
                // uses the same 6000 for its own empty entry.
                beautyType = 6000
                imageId = R.drawable.lm_beauty_sensetime_sel_sticker_empty
                filterPath = ""
            },

            //风格-自然
            BeautyItemBean().apply {
                title = "自然"
                imageId = R.mipmap.ziran
                beautyType = 2000
                // File.separator builds a relative path, which on Android gives
                // style_lightly/ziran.zip.
                filterPath = "style_lightly${File.separator}ziran.zip"
                ljSel = true
                // With a -1 default, a missing key fails the >= 0 checks below, so absent saved
                // values fall through to the defaults.
                val makeUp = SPUtils.getFloat("STRENGTH_MAKE_UP", -1f)
                val filter = SPUtils.getFloat("STRENGTH_FILTER", -1f)
                // Saved strengths apply only when this style was the one last chosen
                if (SPUtils.getInt("BEAUTY_FENG_GE", 0) == beautyType && makeUp >= 0 && filter >= 0
                ) {
                    // Saved values are scaled by 100 and truncated by toInt: a stored filter of
                    // 0.375 gives ljValue 37, and a makeUp of 0.25 gives zrValue 25.
                    ljValue = (100 * filter).toInt()
                    zrValue = (100 * makeUp).toInt()
                } else if (SessionUtils.sex == "Female") {
                    ljValue = 50
                    zrValue = 50
                } else {
                    ljValue = 50
                    zrValue = 20
                }
            },

            //风格-女神
            BeautyItemBean().apply {
                title = "女神"
                imageId = R.mipmap.nvshen
                beautyType = 2001
                filterPath = "style_lightly${File.separator}nvshen.zip"
                ljSel = true
                val makeUp = SPUtils.getFloat("STRENGTH_MAKE_UP", -1f)
                val filter = SPUtils.getFloat("STRENGTH_FILTER", -1f)
                // The stored BEAUTY_FENG_GE defaults to 0, which equals no beautyType in this
                // list, so with no saved choice every style takes one of the default branches.
                if (SPUtils.getInt("BEAUTY_FENG_GE", 0) == beautyType && makeUp >= 0 && filter >= 0
                ) {
                    ljValue = (100 * filter).toInt()
                    zrValue = (100 * makeUp).toInt()
                } else if (SessionUtils.sex == "Female") {
                    ljValue = 50
                    zrValue = 50
                } else {
                    ljValue = 50
                    zrValue = 20
                }
            },

            //风格-男神
            BeautyItemBean().apply {
                title = "男神"
                imageId = R.mipmap.nanshen
                beautyType = 2002
                filterPath = "style_lightly${File.separator}nanshen.zip"
                ljSel = true
                val makeUp = SPUtils.getFloat("STRENGTH_MAKE_UP", -1f)
                val filter = SPUtils.getFloat("STRENGTH_FILTER", -1f)
                if (SPUtils.getInt("BEAUTY_FENG_GE", 0) == beautyType && makeUp >= 0 && filter >= 0
                ) {
                    ljValue = (100 * filter).toInt()
                    zrValue = (100 * makeUp).toInt()
                } else if (SessionUtils.sex == "Female") {
                    ljValue = 50
                    zrValue = 50
                } else {
                    ljValue = 50
                    // Unlike the other three styles, 2002 sets the non-female default zrValue to
                    // 40 rather than 20.
                    zrValue = 40
                }
            },

            //风格-减龄
            BeautyItemBean().apply {
                title = "减龄"
                imageId = R.mipmap.jianling
                beautyType = 2003
                filterPath = "style_lightly${File.separator}jianling.zip"
                val makeUp = SPUtils.getFloat("STRENGTH_MAKE_UP", -1f)
                val filter = SPUtils.getFloat("STRENGTH_FILTER", -1f)
                val bb = SPUtils.getInt("BEAUTY_FENG_GE", 0)
                ljSel = true
                // At most one style can take the saved pair, because beautyTypes 2000 to 2003 are
                // distinct and are compared against a single stored value.
                if (bb == beautyType && makeUp >= 0 && filter >= 0
                ) {
                    ljValue = (100 * filter).toInt()
                    zrValue = (100 * makeUp).toInt()
                } else if (SessionUtils.sex == "Female") {
                    ljValue = 50
                    zrValue = 50
                } else {
                    ljValue = 50
                    zrValue = 20
                }
            }
        )
    }
}
