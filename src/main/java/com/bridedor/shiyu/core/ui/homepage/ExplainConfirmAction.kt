/*
 * A no-op action, so the button only closes its dialog.
 */
package com.bridedor.shiyu.core.ui.homepage

/**
 * 资料编辑说明的“我知道了”：只关闭弹框。
 */
internal object ExplainConfirmAction : () -> Unit {
    override fun invoke() {}
}
