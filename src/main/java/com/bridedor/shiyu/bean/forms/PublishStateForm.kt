package com.bridedor.shiyu.bean.forms

/**
 * Open for subclasses; only the location fields and picSize are nullable, the rest default to
 * empty or 0.
 */
open class PublishStateForm {
    var city: String? = null// 位置：城市
    var groupId: Long? = null// 绑定动态组
    var lat: Double? = null// 位置：纬度
    var lng: Double? = null// 位置：经度
    var location: String? = null// 位置：位置
    var picSize: String? = null// 动态图片像素‘宽*高’
    var videoLength: Long = 0// 动态视频时长(s)
    var realPerson: String = ""// 是否显示在真人广场
    var content: String = ""// 内容
    var pics: String = ""// 图集(','隔开)
    var videoUrl: String = ""// 视频地址
    var videoCover: String = ""// 视频封面
    var postType: String = "Normal"// 动态类型(ChooseFriend, 选择好友可见,ViewGift)需要时才传，其他值舍弃.
    var videoCoverUrl: String = "" // 添加的视频封面
}
