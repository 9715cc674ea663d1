/*
 * Wraps a MyAlertDialog so that dismissing it can be passed around as a no-argument callback.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.bridedor.shiyu.base.dialog.MyAlertDialog
import kotlin.jvm.functions.Function0

internal class DismissDialogAction(private val dialog: MyAlertDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
    }
}
