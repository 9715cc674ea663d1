package com.bridedor.shiyu.bean.beans

/**
 * 文本
 */
class TextParam:BaseParams() {
    var text = ""  //文本内容
    var textSize = 0  //文本size
    var textColor = ""  //文本颜色值
    var textColorInt = 0  //文本颜色值
    var indexStart = 0 //文本开始位置
    var styleSpan = 0  //文本样式
}
