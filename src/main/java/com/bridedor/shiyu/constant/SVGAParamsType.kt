package com.bridedor.shiyu.constant

/**
 * Parameter kinds with case-sensitive values "Img" and "Text".
 */
object SVGAParamsType {

    /**
     * 参数类型 图片
     */
    const val IMG = "Img"

    /**
     * 参数类型 文本
     */
    const val TEXT = "Text"
}
