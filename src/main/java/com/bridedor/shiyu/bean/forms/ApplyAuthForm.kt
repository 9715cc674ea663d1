package com.bridedor.shiyu.bean.forms

/**
 * Only applyType is always set; the three media URLs stay null unless supplied.
 */
data class ApplyAuthForm(
    var applyType: String = "",//申请类型
    var picUrl: String? = null,//照片
    var coverUrl: String? = null,//封面
    var videoUrl: String? = null//视频
)
