/*
 * A no-argument callback that dismisses the dialog it was built with.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.base.dialog.MyAlertDialog

internal class DismissAlertDialogFirst(private val dialog: MyAlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
