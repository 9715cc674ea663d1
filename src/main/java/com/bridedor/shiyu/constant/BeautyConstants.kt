/*
 * Maps beauty, filter, sticker and scene option names to integer codes grouped by numeric range,
 * with every code distinct so a when over them has no overlapping branches; the last member is a
 * file name string instead.
 */
package com.bridedor.shiyu.constant

object BeautyConstants {
    /**
     * The 1100 range holds 1101 to 1103, declared out of order, while 1201 and 1202 to 1208 form a
     * second range split across the file.
     */
    const val HONG_RUN = 1103
    const val MEI_BAI = 1101
    const val MO_PI = 1102
    const val SHOU_LIAN = 1201
    /**
     * TYPE_ codes 1000 to 1004 run without gaps, but TYPE_STICKER at 1025 sits outside that run.
     */
    const val TYPE_BASIC = 1001
    const val TYPE_ALL = 1000
    const val TYPE_BEAUTY_TYPE = 1002
    const val TYPE_FENG_GE = 1004
    const val TYPE_FILTER = 1003

    /**
     * The 2000 range has no 2004: after TYPE_JIAN_LING at 2003 the next code is TYPE_TEXTURE at
     * 2005.
     */
    const val TYPE_NAN_SHEN = 2002
    const val TYPE_NV_SHEN = 2001
    const val TYPE_TEXTURE = 2005
    const val TYPE_JIAN_LING = 2003
    const val TYPE_ZI_RAN = 2000

    /**
     * Filter codes run without gaps from 4000 to 4014, fifteen values in all.
     */
    const val TYPE_FILTER_MODE_NATURE = 4000
    const val TYPE_FILTER_MODE_ICE_CREAM = 4002
    const val TYPE_FILTER_MODE_COMFORT = 4001
    const val TYPE_FILTER_PORTRAIT_FAMILLE_ROSE = 4003
    const val TYPE_FILTER_STYLE_BABY_WHITE = 4004
    const val TYPE_FILTER_STYLE_BEAUTY = 4005
    const val TYPE_FILTER_STYLE_WIND_BELL = 4006
    const val TYPE_FILTER_STYLE_SUNSET = 4007
    const val TYPE_FILTER_STYLE_TRANQUILITY = 4008
    const val TYPE_FILTER_STYLE_WHITE_TEA = 4009
    const val TYPE_FILTER_STYLE_DAN_ZHUAN = 4010
    const val TYPE_FILTER_STYLE_NV_SHEN = 4011
    const val TYPE_FILTER_STYLE_NA_TIE = 4012
    const val TYPE_FILTER_STYLE_SHEN_SUI = 4013
    const val TYPE_FILTER_STYLE_MI_TAO_FEN = 4014

    const val TYPE_STICKER = 1025

    /**
     * Sticker codes run from 5000 to 5015 with no gaps, while TYPE_STICKER_EMPTY sits apart at
     * 6000, so a range check of 5000..5015 excludes it.
     */
    const val TYPE_STICKER_ARALE = 5000
    const val TYPE_STICKER_EMPTY = 6000
    const val TYPE_STICKER_BEER = 5001
    const val TYPE_STICKER_RONMAN = 5002
    const val TYPE_STICKER_LINECAT = 5003
    const val TYPE_STICKER_SEA = 5004
    const val TYPE_STICKER_REDENVELOPES = 5005
    const val TYPE_STICKER_EMO = 5006
    const val TYPE_STICKER_THREEGLASSES = 5007
    const val TYPE_STICKER_MOUSE = 5008
    const val TYPE_STICKER_YUANBAOYU = 5009
    const val TYPE_STICKER_CAT = 5010
    const val TYPE_STICKER_BUNNY = 5011
    const val TYPE_STICKER_AIXIN = 5012
    const val TYPE_STICKER_GLASSTHREE = 5013
    const val TYPE_STICKER_FURYRABBIT = 5014
    const val TYPE_STICKER_LU_JIAO = 5015

    /**
     * The 3000 range covers 3000 to 3003, declared in the order 3000, 3002, 3001, 3003.
     */
    const val TYPE_PORTRAIT = 3000

    const val TYPE_STILL_LIFE = 3002

    const val TYPE_SCENERY = 3001
    const val TYPE_FOOD = 3003
    const val DA_YAN = 1202
    const val XIAO_LIAN = 1203
    const val ZHAI_LIAN = 1204
    const val YUAN_YAN = 1205
    const val LIANG_YAN = 1206
    const val QHYQ = 1207
    const val QFLW = 1208

    const val FILTER_PATH_NATIVE60 = "filter_style_soft51.model"
}
