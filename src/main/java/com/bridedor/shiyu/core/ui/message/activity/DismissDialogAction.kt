/*
 * Adapts a dialog into a no-argument callback that dismisses it.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.base.dialog.MyAlertDialog

internal class DismissDialogAction(private val dialog: MyAlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
