/*
 * Serializable model for one entry in a beauty panel. The constructor sets the identity and
 * category fields, and the other fields hold changeable selection and value state. equals and
 * hashCode use only beautyMode, so two entries with the same mode count as equal even if their
 * titles or values differ.
 */
package com.bridedor.shiyu.agora

import com.bridedor.shiyu.constant.StickerState

import java.io.Serializable

class BeautyItemBean : Serializable {
    var title: String = ""
    var imageId: Int = 0
    var backImageId: Int = 0
    var filterPath: String = ""
    var remotePath: String = ""
    var sticker: Boolean = false
    var proValue: Int? = null // 手动美颜 对比度,饱和度
    var beautyModeValue: Int? = null // 美白, 磨皮 值
    var ljValue: Int = 0  // 滤镜 值
    var ljSel: Boolean = false  // 滤镜 是否选中
    var zrSel: Boolean = false  // 自然prop 是否选中
    var zrValue: Int = 0  // 自然prop值
    var isSel: Boolean = false// 是否选中 手动美颜 对比度,饱和度
    var beautyType: Int = 0  // 分类
    var beautyMode: Int = 0 // 实现那种效果
    var showRedCircle: Boolean = false// 是否显示红点
    //首先记录选中的状态
    var state: String = StickerState.NORMAL_STATE
    var status: Int = 0 // 美颜面板一级分类

    /**
     * Fields not set here keep their defaults; for example, ljValue stays 0 and state stays
     * StickerState.NORMAL_STATE.
     */
    constructor(
        title: String = "", imageId: Int = 0, filterPath: String = "", beautyType: Int = 0,
        beautyMode: Int = 0, beautyModeValue: Int? = null, status: Int = 0
    ) {
        this.title = title
        this.imageId = imageId
        this.filterPath = filterPath
        this.beautyType = beautyType
        this.beautyMode = beautyMode
        this.beautyModeValue = beautyModeValue
        this.status = status
    }

    // 调用处按 sel 读写选中状态
    var sel: Boolean
        get() = isSel
        /**
         * The isSel property already produces a JVM setter named setSel, so this setter is renamed
         * to avoid a clash of signatures.
         */
        @JvmName("setSelValue") set(value) {
            isSel = value
        }

    /**
     * The hash uses only beautyMode, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return beautyMode.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is BeautyItemBean && other.beautyMode == this@BeautyItemBean.beautyMode
    }
}
