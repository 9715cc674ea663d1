package com.bridedor.shiyu.manager

import com.bridedor.shiyu.common.R

/**
 * 心动弹窗布局资源ID提供者
 */
internal val HeartbeatDialogLayout: () -> Int =
    { R.layout.dialog_top_heart }
