/*
 * Holds a head picture, text content and post id, all empty by default.
 */
package com.bridedor.shiyu.bean.beans

/**
 * 滚动栏
 */
class MarqueeList() {
    var headPic: String = ""
    var content: String = ""
    var postId: String = ""
}
