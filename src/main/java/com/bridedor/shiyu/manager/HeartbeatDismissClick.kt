/*
 * Close-button handler that disposes the shared TopDialogManager.mDisposable, if one is set,
 * before dismissing the dialog.
 */
package com.bridedor.shiyu.manager

import android.view.View
import com.bridedor.shiyu.base.BaseDialogFragment

/**
 * 关闭按钮点击处理器
 */
internal class HeartbeatDismissClick(
    private val dialog: BaseDialogFragment
) : (View) -> Unit {

    override fun invoke(v: View) {
        TopDialogManager.mDisposable?.dispose()
        dialog.dismiss()
    }
}
