/*
 * A mutable share option: res starts at -1, title and url start empty.
 */
package com.bridedor.shiyu.bean.beans

class ShareType {
    var type: String = ""
    var title: String = ""//标题
    var url: String = ""//图标
    var res: Int = -1//图标
}
