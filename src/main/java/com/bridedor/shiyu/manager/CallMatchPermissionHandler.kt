/*
 * Acts on a permission request result for a matched call. A grant opens the phone call screen as
 * the caller. A denial that can still show a rationale gives a toast. A permanent denial offers an
 * explanation dialog that leads to app settings.
 */
package com.bridedor.shiyu.manager

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.bean.beans.NetCallMatchInviteBean
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.utils.permission.rxpermission.Permission

internal class CallMatchPermissionHandler(
    private val call: NetCallMatchInviteBean,
    private val callSourceType: String,
) : (Permission) -> Unit {
    override fun invoke(permission: Permission) {
        when {
            permission.granted -> {
                TopDialogManager.logger.info("获取权限成功")
                val bundle = Bundle()
                // CALLING marks the outgoing side. The bundle passes the matched call's type,
                // friend id and invite id, plus the source type, to the call screen.
                bundle.putString("TYPE", "CALLING")
                bundle.putString("call_type", call.callType)
                bundle.putString("call_source_type", callSourceType)
                bundle.putLong("UserId", call.friendId)
                bundle.putString("call_invite_id", call.inviteId)
                ARouter.getInstance().build("/AGORA/activity/PhoneCallActivity").with(bundle).navigation()
            }
            // Rationale still available means the user denied without blocking future prompts.
            permission.shouldShowRequestPermissionRationale -> {
                ToastUtils.show("权限无法获取")
            }
            else -> {
                TopDialogManager.logger.info("获取权限被永久拒绝")
                val activity = CommonInit.instance.currentActivity
                // With no current activity there is no dialog, and the denial passes silently.
                val dialog = activity?.let { MyAlertDialog(it) }
                if (dialog != null) {
                    // Cancel maps to a no-op, and confirm ("去设置") opens the app settings page.
                    dialog.showAlertWithOKAndCancel(
                        "为了进行语音或视频通话,需申请麦克风和相机权限,不授权将无法使用通话功能。",
                        MyAlertDialog.MyDialogCallback(
                            CallMatchRationaleCancelAction,
                            CallMatchOpenSettingsAction
                        ),
                        "麦克风和相机权限申请说明",
                        "去设置",
                        "取消"
                    )
                }
            }
        }
    }
}
