package com.bridedor.shiyu.bean.forms

/**
 * 搜索配置保存表单
 * @param sexType 目标性别
 * @param distance 距离
 * @param minAge 最小年龄
 * @param maxAge 最大年龄
 */
class SaveSearchConfigForm(
    var sexType: String,
    var minAge: Int,
    var maxAge: Int,
    var distance: Long,
    var wishes: String,
    var tagIds: String
)
