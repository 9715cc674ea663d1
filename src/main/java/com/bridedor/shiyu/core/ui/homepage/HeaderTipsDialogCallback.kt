/*
 * Marks the next picked image as an avatar change, then opens the avatar picker.
 */
package com.bridedor.shiyu.core.ui.homepage

import com.bridedor.shiyu.utils.PhotoPickerUtils

/**
 * 头像上传须知弹框点“确定”后：打开头像选择器，选中的图片按更换头像上传。
 */
internal class HeaderTipsDialogCallback(private val activity: EditInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.currentAction = "Replace_head"
        PhotoPickerUtils.pickerAvatarMode(activity)
    }
}
