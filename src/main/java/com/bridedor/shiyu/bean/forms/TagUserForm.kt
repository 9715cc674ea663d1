package com.bridedor.shiyu.bean.forms

/**
 * 获取标签用户
 */
class TagUserForm(var tagId: Int,var friendId :Long) {
}
