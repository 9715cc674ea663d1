package com.bridedor.shiyu.bean.forms

/**
 * 自拍视频
 */
class PublishVideoForm : SessionForm() {
    var duration :  Long= 0 // 视频时长
    var content = ""// 描述
    var url = "" // 视频地址
    var pic = ""  // 视频封面图
    /**
     * Same width*height text as PublishStateForm.picSize, for example 640*480.
     */
    var picSize = ""  // 图片分辨率大小 例如 640*480
}
