package com.ixletro.basemodel.util

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * 穿山甲隐私控制：沿用 SDK 默认的取用权限，不另作限制。
 */
class JoyTTCustomController : TTCustomController()
