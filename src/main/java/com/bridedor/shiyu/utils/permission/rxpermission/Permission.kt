package com.bridedor.shiyu.utils.permission.rxpermission

/**
 * 一次权限申请的结果：[granted] 已授予；[shouldShowRequestPermissionRationale] 被拒但还可再次申请（未勾选“不再询问”）。
 */
class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false,
)
