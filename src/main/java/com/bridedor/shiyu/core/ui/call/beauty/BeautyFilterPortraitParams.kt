/*
 * Builds the list of portrait filter entries for a picker: one empty entry followed by fifteen
 * filters whose beautyType runs from 4000 to 4014 in list order. Each filter points at a .model
 * file under filter_portrait. Unlike the style list, this list reads no preferences, and every
 * filter starts at a fixed proValue of 50, so a saved strength is not reflected here. Each
 * invocation builds fresh BeautyItemBean objects, so changes a caller makes to one list do not
 * carry into the next.
 */
package com.bridedor.shiyu.core.ui.call.beauty

import com.bridedor.shiyu.agora.BeautyItemBean
import com.bridedor.shiyu.core.R
import java.io.File

/**
 * As a function object, it is invoked as BeautyFilterPortraitParams() to get a new list.
 */
internal object BeautyFilterPortraitParams : () -> ArrayList<BeautyItemBean> {

    override operator fun invoke(): ArrayList<BeautyItemBean> {
        return arrayListOf(
            //滤镜
            BeautyItemBean().apply {
                // This entry uses the same 6000 and empty filterPath as the style list's empty
                // entry. It has no title, and proValue stays at whatever BeautyItemBean defaults
                // to.
                beautyType = 6000
                imageId = R.drawable.lm_beauty_sensetime_sel_sticker_empty
                filterPath = ""
            },

            //滤镜-自然
            BeautyItemBean().apply {
                title = "自然"
                // The filters follow the single empty entry in ascending type order, so list index
                // i from 1 to 15 maps to beautyType 3999 + i: index 1 is 4000 and index 15 is
                // 4014.
                beautyType = 4000
                // The first ten filters, 4000 through 4009, share this thumbnail; only 4010 onward
                // have their own image.
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                // The relative path is built with File.separator, which on Android gives
                // filter_portrait/filter_style_native_1.5.0_v1.model. The version tag in the file
                // name varies by entry: 1.5.0 or 2.1.0, with or without _v1.
                filterPath = "filter_portrait${File.separator}filter_style_native_1.5.0_v1.model"
                // Every filter starts at this strength of 50, whatever the user's sex or saved
                // preferences.
                proValue = 50
            },

            //滤镜-舒适
            BeautyItemBean().apply {
                title = "舒适"
                beautyType = 4001
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath = "filter_portrait${File.separator}filter_style_soft_2.1.0_v1.model"
                proValue = 50
            },

            //滤镜-冰淇淋
            BeautyItemBean().apply {
                title = "冰淇淋"
                beautyType = 4002
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath = "filter_portrait${File.separator}filter_style_icecream_2.1.0_v1.model"
                proValue = 50
            },

            //滤镜-粉彩
            BeautyItemBean().apply {
                title = "粉彩"
                beautyType = 4003
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath =
                    "filter_portrait${File.separator}filter_style_pastel_pink_1.5.0_v1.model"
                proValue = 50
            },

            //滤镜-婴儿白
            BeautyItemBean().apply {
                title = "婴儿白"
                beautyType = 4004
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath =
                    "filter_portrait${File.separator}filter_style_babywhite_2.1.0_v1.model"
                proValue = 50
            },

            //滤镜-漂亮
            BeautyItemBean().apply {
                title = "漂亮"
                beautyType = 4005
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath = "filter_portrait${File.separator}filter_style_pretty_1.5.0_v1.model"
                proValue = 50
            },

            //滤镜-风铃
            BeautyItemBean().apply {
                title = "风铃"
                beautyType = 4006
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath =
                    "filter_portrait${File.separator}filter_style_bellflower_2.1.0_v1.model"
                proValue = 50
            },

            //滤镜-日落
            BeautyItemBean().apply {
                title = "日落"
                beautyType = 4007
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath = "filter_portrait${File.separator}filter_style_sundown_2.1.0_v1.model"
                proValue = 50
            },

            //滤镜-宁静
            BeautyItemBean().apply {
                title = "宁静"
                beautyType = 4008
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath = "filter_portrait${File.separator}filter_style_calm_2.1.0_v1.model"
                proValue = 50
            },

            //滤镜-白茶
            BeautyItemBean().apply {
                title = "白茶"
                beautyType = 4009
                imageId = R.mipmap.lm_beauty_sensetime_filter_original
                filterPath = "filter_portrait${File.separator}filter_style_baicha_2.1.0_v1.model"
                proValue = 50
            },

            //滤镜-淡妆
            BeautyItemBean().apply {
                title = "淡妆"
                beautyType = 4010
                // From here on, each entry has its own image resource, and the model file names
                // drop the _v1 suffix.
                imageId = R.mipmap.danzhuang
                filterPath = "filter_portrait${File.separator}filter_style_danzhuang_2.1.0.model"
                proValue = 50
            },

            //滤镜-女神
            BeautyItemBean().apply {
                title = "女神"
                beautyType = 4011
                imageId = R.mipmap.filter_style_nvshen
                filterPath = "filter_portrait${File.separator}filter_style_nvshen_2.1.0.model"
                proValue = 50
            },

            //滤镜-拿铁
            BeautyItemBean().apply {
                title = "拿铁"
                beautyType = 4012
                imageId = R.mipmap.filter_style_latte
                filterPath = "filter_portrait${File.separator}filter_style_latte_2.1.0.model"
                proValue = 50
            },

            //滤镜-深邃
            BeautyItemBean().apply {
                title = "深邃"
                beautyType = 4013
                imageId = R.mipmap.filter_style_shensui
                filterPath = "filter_portrait${File.separator}filter_style_shensui_2.1.0.model"
                proValue = 50
            },

            //滤镜-蜜桃粉
            BeautyItemBean().apply {
                title = "蜜桃粉"
                beautyType = 4014
                imageId = R.mipmap.filter_style_mitaofen
                filterPath = "filter_portrait${File.separator}filter_style_mitaofen_2.1.0.model"
                // This is the last entry, giving 16 items in total, so valid list indices run from
                // 0 to 15.
                proValue = 50
            }
        )
    }
}
