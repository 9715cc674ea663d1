/*
 * Drives the beauty panel of a call: it holds the item lists the panel shows, pushes the user's
 * choices to the shared `PreprocessorSenseTime`, and saves them in `SPUtils` (plus one `MMKV`
 * flag) so they can be applied again later. When the preprocessor reports that it is initialised,
 * `setFirstBeauty` reads the saved style, filter, shape strengths and sticker and applies them in
 * that order, then `notifyFlag` tells observers. Picking a style through `setAllBeauty` with
 * `fromWhole = true` also applies a preset filter and a preset set of shape strengths. The item
 * beans are shared mutable state: the click methods set their `sel` and `proValue` flags, and
 * later calls read them back.
 */
package com.bridedor.shiyu.core.ui.call.beauty

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.agora.AgoraManager
import com.bridedor.shiyu.agora.BeautyItemBean
import com.bridedor.shiyu.agora.PreprocessorSenseTime
import com.bridedor.shiyu.agora.effects.STRenderer
import com.bridedor.shiyu.constant.StickerState
import com.bridedor.shiyu.constant.BeautyConstants
import com.bridedor.shiyu.core.R
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.interfaces.PreprocessorInitListener
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.utils.GlobalUtils
import com.bridedor.shiyu.utils.SPUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.tencent.mmkv.MMKV

class BeautySettingViewModel : BaseViewModel() {
    /**
     * Taken once from the shared video manager; the `as` cast throws if the manager's preprocessor
     * is of another type.
     */
    val preprocessorSenseTime = AgoraManager.mVideoManager.preprocessor as PreprocessorSenseTime
    /**
     * Posted `true` after the preprocessor has initialised and the saved settings have been
     * applied; `postValue` can be called from any thread.
     */
    val notifyFlag: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    /**
     * Id returned by `addPackage` for the current style package; only values above 0 are removed
     * before a new style package is added.
     */
    private var packId = 0
    /**
     * Id returned by `onStickerSelected` for the loaded sticker; it is removed when the sticker
     * changes and again in `onCleared`.
     */
    private var stickerPackId = 0

    /**
     * Has no elements, so in `setBeautyParams` every index throws and is caught, which drives each
     * shape strength to 0 and leaves the list `proValue`s untouched.
     */
    private val emptyParams by lazy {
        FloatArray(0)
    }

    /**
     * Each preset holds 17 strengths in the range 0..1; entry i is applied to key i of
     * `STRenderer.STEffectParameters.DEFAULT_BEAUTY_PARAMS`, and any key past the end of the array
     * gets 0.
     */
    private val ziranParamsFemale by lazy {
        floatArrayOf(
            0.8f, 0.3f, 0.4f, 0.4f, 0.0f, 0.0f, 0.1f, 0.7f, 0.0f, 0.3f, 0.0f, 0.6f, 0.0f,
            0.0f, 0.6f, 1.0f, 0.5f
        )
    }
    private val nvshenParamsFemale by lazy {
        floatArrayOf(
            0.8f, 0.5f, 0.5f, 0.9f, 0.1f, 1.0f, 0.0f, 0.8f, 0.1f, 0.4f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 1.0f, 0.0f
        )
    }
    private val nanshenParamsFemale: FloatArray by lazy {
        floatArrayOf(
            0.8f, 0.2f, 0.2f, 0.2f, 0.0f, 0.4f, 0.0f, 0.5f, 1.0f, 0.0f, 0.0f, 0.1f, 0.2f,
            0.0f, 0.1f, 0.4f, 0f
        )
    }
    private val jianlingParamsFemale: FloatArray by lazy {
        floatArrayOf(
            0.8f, 0.1f, 0.6f, 0.5f, 0.4f, 1.0f, 0.0f, 0.5f, 0.2f, 0.0f, 0.0f, 0.0f, 0.5f,
            0.0f, 0.0f, 0.0f, 0.0f
        )
    }
    private val ziranParamsMale by lazy {
        floatArrayOf(
            0.8f, 0.1f, 0.5f, 0.8f, 0.3f, 0.8f, 0.0f, 0.7f, 0.0f, 0.4f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 1.0f, 0.5f
        )
    }
    private val nvshenParamsMale by lazy {
        floatArrayOf(
            0.8f, 0.5f, 0.6f, 0.3f, 0.1f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f,
            0.2f, 1.0f, 1.0f, 0f
        )
    }
    private val nanshenParamsMale by lazy {
        floatArrayOf(
            0.8f, 0.4f, 0.4f, 0.2f, 0.0f, 0.5f, 0.0f, 0f, 0f, 0.0f, 0.0f, 0.1f, 0.1f, 0.0f,
            0.0f, 0.4f, 0f
        )
    }
    private val jianlingParamsMale by lazy {
        floatArrayOf(
            0.8f, 0.0f, 0.6f, 0.7f, 0.4f, 0.7f, 0.0f, 0.6f, 0.5f, 0.0f, 0.0f, 0.0f, 0.1f,
            0.0f, 0.0f, 0.0f, 0.2f
        )
    }
    /**
     * Each of these four is chosen once, when the model is built, by comparing the session sex
     * with "Male"; a sex change during the model's life does not re-pick the preset.
     */
    private val ziranParams: FloatArray =
        if (SessionUtils.getSex() == "Male") ziranParamsMale else ziranParamsFemale
    private val nvshenParams: FloatArray =
        if (SessionUtils.getSex() == "Male") nvshenParamsMale else nvshenParamsFemale
    private val nanshenParams: FloatArray =
        if (SessionUtils.getSex() == "Male") nanshenParamsMale else nanshenParamsFemale
    private val jianlingParams: FloatArray =
        if (SessionUtils.getSex() == "Male") jianlingParamsMale else jianlingParamsFemale

    init {

        // The flag defaults to true, so the block runs once per install: it stores style 2002 for
        // a male session and 2001 for any other, then clears the flag.
        if (SPUtils.getBoolean("SETTING_BEAUTY", true)) {
            SPUtils.commitBoolean("SETTING_BEAUTY", false)
            if(SessionUtils.getSex() == "Male") {
                SPUtils.commitInt("BEAUTY_FENG_GE", 2002)
            } else {
                SPUtils.commitInt("BEAUTY_FENG_GE", 2001)
            }
        }

        // Registers this model as the preprocessor's single init listener; `onCleared` sets it
        // back to null so a cleared model is not called.
        preprocessorSenseTime.setListener(object : PreprocessorInitListener {
            override fun preprocessorInit() {
                setFirstBeauty()
                notifyFlag.postValue(true)
            }
        })
    }

    /**
     * Tab entries; their `beautyType` values 1004 and 1001 only select a tab, while
     * `clickBeautyItem` uses 1001 and 1002 to pick which list to update.
     */
    val beautyTabParams by lazy {
        val list = arrayListOf<BeautyItemBean>()
        list.add(
            BeautyItemBean(
                title = "美颜",
                imageId = R.drawable.lm_beauty_main_btn_beauty_sel,
                beautyType = 1004, // 风格（beautyFengGeParams）
                status = 1
            )
        )
        list.add(
            BeautyItemBean(
                title = "微整形",
                imageId = R.drawable.lm_beauty_main_btn_beauty_sel,
                beautyType = 1001, // 基础美颜（beautyBasicParams）
                status = 3
            )
        )
        list
    }

    /**
     * Style entries 2000–2003 carry the asset path of a package for `processor.addPackage`; 6000
     * has an empty path and is the "off" choice, for which `setAllBeauty` adds no package.
     */
    val beautyFengGeParams by lazy {
        val list = arrayListOf<BeautyItemBean>()
        var item = BeautyItemBean(
            title = "自然",
            imageId = R.drawable.meiyan4x_bg_fenggezhengwuyewang_off,
            filterPath = "beauty/makeup/fenggeziran/FilterResources",
            beautyType = 2000,
        )
        list.add(item)
        item = BeautyItemBean(
            title = "女神",
            imageId = R.drawable.meiyan4x_bg_fenggenvshen_off,
            filterPath = "beauty/makeup/fenggenvshen/FilterResources",
            beautyType = 2001,
        )
        list.add(item)
        item = BeautyItemBean(
            title = "男神",
            imageId = R.drawable.meiyan4x_bg_fenggenanshen_off,
            filterPath = "beauty/makeup/fenggenanshen/FilterResources",
            beautyType = 2002,
        )
        list.add(item)
        item = BeautyItemBean(
            title = "剑灵",
            imageId = R.drawable.meiyan4x_bg_fenggejianling_off,
            filterPath = "beauty/makeup/fenggejianling/FilterResources",
            beautyType = 2003,
        )
        list.add(item)
        // 风格 - 关闭
        item = BeautyItemBean(
            title = "关闭",
            imageId = R.drawable.meiyan4x_bg_off_off,
            filterPath = "",
            beautyType = 6000,
        )
        list.add(item)
        list
    }

    //基础美颜
    val beautyBasicParams by lazy {
        // Each `beautyMode` here is also the suffix of its `SPUtils` key `BS2_<mode>`, which
        // `setBasicBeauty` writes and this block reads back.
        val list =
            arrayOf<BeautyItemBean?>(
                BeautyItemBean(
                    title = "\u7f8e\u767d",
                    imageId = R.drawable.lm_beauty_sensetime_sel_basic_white,
                    beautyType = 1101,
                    beautyMode = 101,
                    beautyModeValue = 2
                ).apply {
                    // Saved strengths are floats in 0..1 and the slider value is a percent: a
                    // saved 0.35 becomes `proValue` 35.
                    proValue =
                        (SPUtils.getFloat("BS2_${this.beautyMode}", 0f) * 100).toInt()
                    //第一个默认选中
                    sel = true
                },
                BeautyItemBean(
                    title = "\u78e8\u76ae",
                    imageId = R.drawable.lm_beauty_sensetime_sel_basic_dermabrasion,
                    beautyType = 1102,
                    beautyMode = 103,
                    beautyModeValue = 2
                ).apply {
                    proValue =
                        (SPUtils.getFloat("BS2_${this.beautyMode}", 0f) * 100).toInt()
                },
                BeautyItemBean(
                    title = "\u7ea2\u6da6",
                    imageId = R.drawable.lm_beauty_sensetime_sel_basic_ruddy,
                    beautyType = 1103,
                    beautyMode = 102,
                ).apply {
                    proValue =
                        (SPUtils.getFloat("BS2_${this.beautyMode}", 0f) * 100).toInt()
                }
            )
        // Converts the array into the `ArrayList` type that `clickBeautyItem` and
        // `setBeautyParams` expect for the shape list as well.
        ArrayList(list.filterNotNull())
    }

    //美型
    val beautyTypeParams by lazy {
        // Shape items keyed by renderer parameter ids; `setBeautyParams(Int, Int)` and
        // `clickBeautyItem` find an item by matching its `beautyMode`.
        val list = arrayListOf<BeautyItemBean>()
        list.add(
            BeautyItemBean(
                title = "大眼",
                imageId = R.drawable.lm_beautysetting_beauty_btn_dayan_sel,
                beautyType = 1201,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_RESHAPE_ENLARGE_EYE_STRENGTH
            )
        )
        list.add(
            BeautyItemBean(
                title = "瘦脸",
                imageId = R.drawable.lm_beautysetting_beauty_btn_shoulian_sel,
                beautyType = 1202,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_RESHAPE_SHRINK_FACE_STRENGTH
            )
        )
        list.add(
            BeautyItemBean(
                title = "小脸",
                imageId = R.drawable.lm_beautysetting_beauty_btn_shoulian_sel,
                beautyType = 1203,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_RESHAPE_SHRINK_FACE_RATIO
            )
        )
        list.add(
            BeautyItemBean(
                title = "V脸",
                imageId = R.drawable.lm_beautysetting_beauty_btn_lianxing_sel,
                beautyType = 1204,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_PARAM_SHRINK_CHEEK
            )
        )
        list.add(
            BeautyItemBean(
                title = "窄脸",
                imageId = R.drawable.lm_beautysetting_beauty_btn_lianxing_sel,
                beautyType = 1205,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_RESHAPE_NARROW_FACE_STRENGTH
            )
        )
        list.add(
            BeautyItemBean(
                title = "下巴",
                imageId = R.drawable.lm_beautysetting_beauty_btn_xiaba_sel,
                beautyType = 1206,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_RESHAPE_SHRINK_JAW
            )
        )
        list.add(
            BeautyItemBean(
                title = "额头",
                imageId = R.drawable.lm_beautysetting_beauty_btn_edong_sel,
                beautyType = 1207,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_RESHAPE_FOREHEAD_STRENGTH
            )
        )
        list.add(
            BeautyItemBean(
                title = "嘴型",
                imageId = R.drawable.lm_beautysetting_beauty_btn_zuixing_sel,
                beautyType = 1208,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_RESHAPE_PROTRUDE_MOUTH
            )
        )
        list.add(
            BeautyItemBean(
                title = "开眼角",
                imageId = R.drawable.lm_beautysetting_beauty_btn_kaiyanjiao_sel,
                beautyType = 1209,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_RESHAPE_OPEN_CANTHUS
            )
        )
        list.add(
            BeautyItemBean(
                title = "亮眼",
                imageId = R.drawable.lm_beautysetting_beauty_btn_liangyan_sel,
                beautyType = 1210,
                beautyMode = STRenderer.STEffectParameters.EFFECT_BEAUTY_BASE_FACE_AUGMENTATION
            )
        )

        list
    }

    /**
     * 滤镜
     */
    val beautyFilterPortraitParams by lazy {
        // Filter list; `clickFilterItem` selects by `beautyType` and passes `filterPath` with a
        // strength to `onFilterSelected`.
        val list = arrayListOf<BeautyItemBean>()
        var item = BeautyItemBean(
            title = "原图",
            imageId = R.drawable.lm_effect_filter_sensetime_btn_original,
            beautyType = 4001,
            filterPath = "FilterResources"
        )
        list.add(item)

        item = BeautyItemBean(
            title = "樱花",
            imageId = R.drawable.lm_effect_filter_sensetime_btn_yinghua,
            beautyType = 4002,
            filterPath = "FilterResources/white/white_1"
        )
        list.add(item)

        item = BeautyItemBean(
            title = "牛奶",
            imageId = R.drawable.lm_effect_filter_sensetime_btn_niunai,
            beautyType = 4003,
            filterPath = "FilterResources/white/white_2"
        )
        list.add(item)

        item = BeautyItemBean(
            title = "水晶",
            imageId = R.drawable.lm_effect_filter_sensetime_btn_shuijing,
            beautyType = 4004,
            filterPath = "FilterResources/white/white_3"
        )
        list.add(item)

        item = BeautyItemBean(
            title = "海风",
            imageId = R.drawable.lm_effect_filter_sensetime_btn_haifeng,
            beautyType = 4005,
            filterPath = "FilterResources/white/white_4"
        )
        list.add(item)

        item = BeautyItemBean(
            title = "仙萸",
            imageId = R.drawable.lm_effect_filter_sensetime_btn_xianyu,
            beautyType = 4006,
            filterPath = "FilterResources/white/white_5"
        )
        list.add(item)

        item = BeautyItemBean(
            title = "樱桃",
            imageId = R.drawable.lm_effect_filter_sensetime_btn_yingtao,
            beautyType = 4007,
            filterPath = "FilterResources/white/white_6"
        )
        list.add(item)
        item = BeautyItemBean(
            title = "红枫",
            imageId = R.drawable.lm_effect_filter_sensetime_btn_hongfeng,
            beautyType = 4008,
            filterPath = "FilterResources/white/white_7"
        )
        list.add(item)
        // The styles' own filters (4010 on), which the style presets and the first start's default pick.
        list.addAll(BeautyFilterPortraitParams().filter { it.beautyType >= BeautyConstants.TYPE_FILTER_STYLE_DAN_ZHUAN })
        list
    }

    //贴纸
    val beautyStickerParams by lazy {
        // Sticker list; `clickStickerItem` only loads an item whose `state` is
        // `StickerState.DONE_STATE`, taking its path relative to the app's external files dir.
        val list = arrayListOf<BeautyItemBean>()
        var item = BeautyItemBean(
            title = "无",
            imageId = R.drawable.lm_effect_animoji_0,
            beautyType = 5000,
            filterPath = ""
        )
        list.add(item)
        item = BeautyItemBean(
            title = "猫头小鹿 fox",
            imageId = R.drawable.lm_effect_animoji_1,
            beautyType = 5001,
            filterPath = "stickers/0073_maotouxiaolu_fox"
        )
        list.add(item)
        item = BeautyItemBean(
            title = "萌叽小萌",
            imageId = R.drawable.lm_effect_animoji_2,
            beautyType = 3002,
            filterPath = "stickers/14_mengjixiaomeng"
        )
        list.add(item)
        item = BeautyItemBean(
            title = "嘟嘟长颈鹿 smile",
            imageId = R.drawable.lm_effect_animoji_3,
            beautyType = 5003,
            filterPath = "stickers/0640_dudu_changjinglu"
        )
        list.add(item)
        item = BeautyItemBean(
            title = "萌兔呆萌",
            imageId = R.drawable.lm_effect_animoji_4,
            beautyType = 5004,
            filterPath = "stickers/17_menutudaimeng"
        )
        list.add(item)
        item = BeautyItemBean(
            title = "绿茶妹妹",
            imageId = R.drawable.lm_effect_animoji_5,
            beautyType = 5005,
            filterPath = "stickers/0723_lvcha_meimei_smile"
        )
        list.add(item)
        list
    }

    /**
     * 设置默认方案
     */
    fun setFirstBeauty() {
        // Nothing is applied before the renderer exists; the init listener calls this again once
        // it does.
        if (null == preprocessorSenseTime.sTRenderer) {
            return
        }
        // `fromWhole = false` adds only the saved style's package, so the filter and shape
        // strengths saved by the user are not overwritten by the style preset.
        setAllBeauty(
            SPUtils.getInt(
                "BEAUTY_FENG_GE",
                0
            ), preprocessorSenseTime, false
        )

        //滤镜
        val type = SPUtils.getInt(
            "BEAUTY_FILTER",
            if (SessionUtils.isMale()) {
                4013 //男
            } else {
                4011 //女
            }
        )

        // The saved strength defaults to 0.5, which gives a `proValue` of 50; the filter type
        // defaults to 4013 for a male session and 4011 otherwise.
        val ffValue = SPUtils.getFloat("STRENGTH_SINGLE_FILTER", 0.5f)
        Log.e("setOnItemClickListenerFirst","${type}______$ffValue")
        // A saved type of 0, written when style 6000 is chosen, leaves the filter unapplied.
        if (type > 0) {
            clickFilterItem(
                preprocessorSenseTime, type,
                ffValue, (100 * ffValue).toInt()
            )
        }

        //美型
        val params = GlobalUtils.getBeautySetting()
        // Without saved shape settings, the `MMKV` flag decides: on the first run the sex-based
        // preset is applied and the flag is cleared; on later runs every strength is set to 0
        // through `emptyParams`.
        if (null == params) {
            val isLoadData = MMKV.defaultMMKV().decodeBool("isLazyData", true)
            if(isLoadData) {
                MMKV.defaultMMKV().encode("isLazyData", false)
                if(SessionUtils.getSex() == "Male") {
                    setBeautyParams(preprocessorSenseTime, nanshenParams)
                } else {
                    setBeautyParams(preprocessorSenseTime, nvshenParams)
                }
            } else {
                setBeautyParams(preprocessorSenseTime, emptyParams)
            }
        } else {
            setBeautyParams(preprocessorSenseTime, params)
        }

        //贴纸
        val stickerType = SPUtils.getInt("BEAUTY_STICKER", 0)
        // Stored 0 means no sticker; otherwise the selection marks are rebuilt before the sticker
        // package is loaded again.
        if (stickerType > 0) {
            beautyStickerParams.forEach {
                it.sel = it.beautyType == stickerType
            }
            clickStickerItem(preprocessorSenseTime, stickerType)
        }
    }

    /**
     * 重置所有美颜效果
     */
    fun resetBeauty(processor: PreprocessorSenseTime) {
        // Zeroes every slider and turns off every filter and sticker; it leaves the stored filter
        // type and strength as they are.
        beautyBasicParams.forEach { it.proValue = 0 }
        beautyTypeParams.forEach { it.proValue = 0 }
        beautyFilterPortraitParams.forEach {
            it.sel = false
            processor.onFilterSelected(it.filterPath, 0f)
        }
        beautyStickerParams.forEach { it.sel = false }
        processor.onStickerSelected(null)
        SPUtils.commitInt("BEAUTY_STICKER", 0)
        // No style item has type 2005, so every style is deselected, no package is added or
        // removed, no `when` branch runs, and only `BEAUTY_FENG_GE` becomes 2005.
        setAllBeauty(2005, processor, true)
    }

    /**
     * 设置美颜参数
     */
    private fun setBeautyParams(progress: Int, beautyType: Int) {
        // Matches against a bean built from `beautyMode` alone, so the match depends on how
        // `BeautyItemBean` defines equality; -1 leaves that list unchanged, and a mode can be
        // updated in both lists.
        beautyBasicParams.indexOf(
            BeautyItemBean(
                beautyMode = beautyType,
            )
        ).let {
            if (it != -1) {
                beautyBasicParams[it].proValue = progress
            }
        }
        beautyTypeParams.indexOf(
            BeautyItemBean(
                beautyMode = beautyType,
            )
        ).let {
            if (it != -1) {
                beautyTypeParams[it].proValue = progress
            }
        }
        // Stores the strength back as a fraction: progress 80 is saved as 0.8 under
        // `BS2_<beautyType>`.
        setBasicBeauty(beautyType, progress / 100f)
    }

    /**
     * 美颜 风格
     */
    fun setAllBeauty(
        type: Int,
        processor: PreprocessorSenseTime,
        fromWhole: Boolean
    ) {
        // The style is saved before anything else, even when its type matches no item.
        setWholeBeauty(type)
        beautyFengGeParams.forEach {
            it.sel = it.beautyType == type
            if (it.beautyType == type) {
                // Only the matching item removes the old package, so a type that matches nothing
                // keeps the current package loaded.
                if (packId > 0) {
                    processor.removePackage(packId)
                }
                // For 6000 the old package is removed and no new one is added.
                if (it.beautyType != 6000) {
                    packId = processor.addPackage(
                        it.filterPath
                    )
                    // Groups 4 and 5 take the item's `zrValue` and `ljValue` as fractions: a
                    // `zrValue` of 80 gives 0.8; `updateFengGe` writes these values.
                    processor.setPackageBeautyGroupStrength(
                        packId, 4,
                        it.zrValue / 100f
                    )
                    processor.setPackageBeautyGroupStrength(
                        packId, 5,
                        it.ljValue / 100f
                    )
                }
            }
        }

        // Only a direct style pick applies a preset: 2000→filter 4010, 2001→4011, 2002→4013,
        // 2003→4012, each at 0.5 with slider 50, plus the matching shape array.
        if (fromWhole) {
            when (type) {
                2000 -> {
                    clickFilterItem(
                        preprocessorSenseTime, 4010, 0.5f, 50
                    )
                    setBeautyParams(processor, ziranParams)
                }
                2001 -> {
                    clickFilterItem(
                        preprocessorSenseTime, 4011, 0.5f, 50
                    )
                    setBeautyParams(processor, nvshenParams)
                }
                2002 -> {
                    clickFilterItem(
                        preprocessorSenseTime, 4013, 0.5f, 50
                    )
                    setBeautyParams(processor, nanshenParams)
                }
                2003 -> {
                    clickFilterItem(
                        preprocessorSenseTime, 4012, 0.5f, 50
                    )
                    setBeautyParams(processor, jianlingParams)
                }
                // Sets every shape strength to 0, stores filter 0 so `setFirstBeauty` skips the
                // filter later, and sends strength 0 for every filter path.
                6000 -> {
                    setBeautyParams(processor, null)
                    SPUtils.commitInt("BEAUTY_FILTER", 0)
                    SPUtils.commitFloat("STRENGTH_SINGLE_FILTER", 0f)
                    beautyFilterPortraitParams.forEach {
                        it.sel = false
                        processor.onFilterSelected(it.filterPath, 0f)
                    }
                }
            }
        }
    }

    private fun setWholeBeauty(beautyType: Int) {
        SPUtils.commitInt("BEAUTY_FENG_GE", beautyType)
    }

    /**
     * 美型
     */
    private fun setBeautyParams(preprocessorSenseTime: PreprocessorSenseTime, params: FloatArray?) {
        // Key i is paired with `params[i]`; a null array sends 0 for every key and sets each
        // matching slider to 0.
        val typeKeys = STRenderer.STEffectParameters.DEFAULT_BEAUTY_PARAMS
        val length = typeKeys.size
        for (i in 0 until length) {
            try {
                if (params == null) {
                    preprocessorSenseTime.onBeautyStrengthSelected(typeKeys[i], 0f)
                } else {
                    preprocessorSenseTime.onBeautyStrengthSelected(
                        typeKeys[i],
                        params[i]
                    )
                }
                // Runs only when the renderer call above did not throw, so a short array never
                // updates the sliders or the saved values for the missing keys.
                setBeautyParams(((params?.get(i)?: 0f) * 100).toInt(), typeKeys[i])
            } catch (e: IndexOutOfBoundsException) {
                // Reached when `params` is shorter than the key list, e.g. `emptyParams`; the key
                // then gets strength 0.
                preprocessorSenseTime.onBeautyStrengthSelected(typeKeys[i], 0f)
            }
        }
    }

    /**
     * 美颜 滤镜Item点击事件 个人风格
     * [fValue] 滤镜程度
     */
    fun clickFilterItem(
        processor: PreprocessorSenseTime,
        filterType: Int,
        fValue: Float = 0f,
        value: Int = 0,
    ) {
        // Saved before the lookup, so a type that is not in the list is still stored and is tried
        // again by `setFirstBeauty`.
        SPUtils.commitInt("BEAUTY_FILTER", filterType)
        SPUtils.commitFloat("STRENGTH_SINGLE_FILTER", fValue)
        // Keeps at most one filter selected per `beautyType`; only the matching bean gets the
        // slider value and is sent to the processor.
        beautyFilterPortraitParams.forEachIndexed { _, bean ->
            if (filterType == bean.beautyType) {
                bean.sel = true
                bean.proValue = value
                processor.onFilterSelected(bean.filterPath, fValue)
            } else {
                bean.sel = false
            }
        }
    }

    /**
     * 贴纸 Item 点击事件
     */
    fun clickStickerItem(
        processor: PreprocessorSenseTime,
        beautyType: Int,
    ) {
        // Saving 0 turns off the sticker restore in `setFirstBeauty`.
        SPUtils.commitInt("BEAUTY_STICKER", beautyType)
        // The old sticker is removed before any new one is loaded, even when `stickerPackId` has
        // never been set.
        processor.removePackage(stickerPackId)

        beautyStickerParams.forEachIndexed { _, bean ->
            if (beautyType == bean.beautyType) {
                bean.sel = true
                // An item that is not yet `DONE_STATE` is marked selected but not loaded, and
                // `stickerPackId` keeps its old id.
                if (bean.state == StickerState.DONE_STATE && beautyType != 6000)
                    stickerPackId = processor.onStickerSelected(
                        "${CommonInit.instance.context.getExternalFilesDir(null)}/${bean.filterPath}"
                    )
            } else {
                bean.sel = false
            }
        }
    }

    /**
     * 美颜 Item 点击事件
     */
    fun clickBeautyItem(
        processor: PreprocessorSenseTime? = null,
        beautyType: Int, beautyMode: Int,
        beautyModeValue: Int? = null, value: Float, pro: Int? = null, isReset: Boolean = true
    ) {
        processor?.let {
            // Modes 101 and 103 first get their mode set from `beautyModeValue`; the strength is
            // then sent for every mode.
            if ((beautyMode == 101 || beautyMode == 103) && beautyModeValue != null) {
                it.onBeautyModeSelected(
                    beautyMode,
                    beautyModeValue
                )
            }
            it.onBeautyStrengthSelected(beautyMode, value)

            // Only `beautyType` 1001 (basic) and 1002 (shape) update a list; any other type
            // changes the renderer only and saves nothing.
            var tmpList: ArrayList<BeautyItemBean>? = null
            if (beautyType == 1001) {
                tmpList = beautyBasicParams
            } else if (beautyType == 1002) {
                tmpList = beautyTypeParams
            }
            tmpList?.forEach { item ->
                item.sel = item.beautyMode == beautyMode
                this.logger("Beauty Item beautyMode = $beautyMode,it.beautyMode = ${item.beautyMode}")
                // The slider value and the saved fraction change only when `pro` is given; `sel`
                // is updated either way.
                if (item.beautyMode == beautyMode && pro != null) {
                    item.proValue = pro
                    setBasicBeauty(beautyMode, value)
                }
            }
        }
    }

    /**
     * Holds the single write path for `BS2_<mode>`, which `beautyBasicParams` reads when it is
     * first built.
     */
    private fun setBasicBeauty(beautyMode: Int, value: Float) {
        //美颜
        SPUtils.commitFloat("BS2_$beautyMode", value)
    }

    /**
     * 更新当前选中风格的强度
     * [type] 为 4 时更新 zrValue，否则更新 ljValue
     */
    fun updateFengGe(
        processor: PreprocessorSenseTime,
        type: Int, valueF: Float, value: Int
    ) {
        // Applies to whatever package `packId` names, i.e. the style last added by `setAllBeauty`.
        processor.setPackageBeautyGroupStrength(
            packId,
            type,
            valueF
        )
        // Records the percent on the selected style, e.g. type 4 with value 60 sets `zrValue` 60,
        // which `setAllBeauty` later applies as 0.6.
        beautyFengGeParams.forEach {
            if (it.sel) {
                if (type == 4) {
                    it.zrValue = value
                } else {
                    it.ljValue = value
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the loaded sticker and detaches the listener; the style package in `packId` is
        // left in place.
        preprocessorSenseTime.removePackage(stickerPackId)
        preprocessorSenseTime.setListener(null)
    }
}
