/*
 * Takes the result of the storage permission request: when granted it marks the next picked image
 * as an added cover and opens the single-image picker; otherwise it shows a toast.
 */
package com.bridedor.shiyu.core.ui.homepage

import com.bridedor.shiyu.utils.PhotoPickerUtils
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.permission.rxpermission.Permission

/**
 * 点空的照片格子申请存储权限的结果：拿到权限就选一张图，上传后追加到封面。
 */
internal class PermissionResultHandler(private val activity: EditInfoActivity) : (Permission) -> Unit {
    override fun invoke(permission: Permission) {
        if (permission.granted) {
            // Set before the picker opens, so the result is treated as a new cover.
            activity.currentAction = "Add"
            PhotoPickerUtils.pickerSinglePicMode(activity)
        } else {
            ToastUtils.show("权限无法获取")
        }
    }
}
