/*
 * Holds text together with mutable lists of image and text parameters.
 */
package com.bridedor.shiyu.bean.beans

class BaseTextBean {
    var text = ""
    var imgParams = mutableListOf<ImageParam>()
    var textParams = mutableListOf<TextParam>()

    //原始生成文本
    var realText = ""
}
