/*
 * A no-op action; the dialog closes itself and editing continues.
 */
package com.bridedor.shiyu.core.ui.homepage

/**
 * 未领奖励提示框的右按钮（“继续编辑”）：弹框自行关闭，留在编辑页。
 */
internal object GiveUpAwardAction : () -> Unit {
    override fun invoke() {}
}
