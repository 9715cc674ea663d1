/*
 * Single shared callback that passes 17 to the dialog's setDialogSize.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.base.BaseDialogFragment

object RdAwardDialogSize : (BaseDialogFragment) -> Unit {
    override fun invoke(it: BaseDialogFragment) {
        it.setDialogSize(17)
    }
}
