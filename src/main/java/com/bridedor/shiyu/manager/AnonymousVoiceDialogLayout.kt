/*
 * Supplies the layout resource for the anonymous voice top dialog.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.common.R

internal object AnonymousVoiceDialogLayout : () -> Int {
    override fun invoke(): Int = R.layout.dialog_top_anoymous_voice
}
