package com.bridedor.shiyu.utils.device

import android.content.ComponentName
import android.content.Intent
import com.bridedor.shiyu.utils.RomUtils

object PhoneUtils {

    /** 各厂商系统的应用权限管理页；其余系统返回 null（调用方改开应用详情页） */
    fun getPermissionSetting(packageName: String): Intent? = when {
        RomUtils.isMiui -> Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", packageName)
        RomUtils.isEmui -> Intent().setComponent(
            ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
        )
        RomUtils.isOppo -> Intent().setComponent(
            ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity")
        )
        RomUtils.isVivo -> Intent().setComponent(
            ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
        ).putExtra("packagename", packageName)
        RomUtils.isFlyme -> Intent("com.meizu.safe.security.SHOW_APPSEC").putExtra("packageName", packageName)
        else -> null
    }?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
