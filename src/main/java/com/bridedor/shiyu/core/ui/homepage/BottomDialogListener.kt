/*
 * Handles the bottom menu of a photo cell: replacing the avatar, deleting the selected cover, or
 * replacing it with a newly picked picture.
 */
package com.bridedor.shiyu.core.ui.homepage

import com.bridedor.shiyu.base.dialog.BottomActionDialog
import com.bridedor.shiyu.bean.beans.BottomAction
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.utils.PhotoPickerUtils

/**
 * 照片格子的底部菜单：更换头像、删除或更换当前封面。
 */
internal class BottomDialogListener(private val activity: EditInfoActivity) : BottomActionDialog.OnActionListener {
    override fun operate(action: BottomAction) {
        when (action.code) {
            "Replace_head" -> {
                // currentAction is set before the picker opens, so the picked image is treated as
                // an avatar change.
                activity.currentAction = "Replace_head"
                PhotoPickerUtils.pickerAvatarMode(activity)
            }
            "delete" -> {
                // Works on a copy of the cover list; if any level of the profile is missing,
                // nothing is sent.
                val covers = activity.mEditInfoViewModel.basicInfo.value?.staticCoverVO?.infoVO?.coverInfos?.toMutableList() ?: return
                // remove uses equality and drops only the first matching cover; the whole
                // remaining list is then sent as the new covers.
                covers.remove(activity.currentPicBean)
                activity.mEditInfoViewModel.updateBasicInfo(UpdateUserInfoForm(staticCovers = covers))
            }
            "Replace" -> {
                activity.currentAction = "Replace"
                PhotoPickerUtils.pickerSinglePicMode(activity)
            }
        }
    }
}
