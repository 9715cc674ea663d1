/*
 * A singleton () -> Unit whose invoke does nothing, usable wherever a callback is required.
 */
package com.bridedor.shiyu.core.ui.homepage

/**
 * 存储权限说明框的“取消”：只关闭弹框。
 */
internal object StoragePermissionNoopAction : () -> Unit {
    override fun invoke() {}
}
