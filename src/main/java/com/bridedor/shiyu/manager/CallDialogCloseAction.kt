/*
 * Turns a tap on any view into a click on the layout's close container.
 */
package com.bridedor.shiyu.manager

import android.view.View
import android.widget.LinearLayout
import com.bridedor.shiyu.common.R

internal class CallDialogCloseAction(private val layoutView: View) : (View) -> Unit {
    override fun invoke(it: View) {
        // Reuses whatever handler ll_close already has.
        layoutView.findViewById<LinearLayout>(R.id.ll_close).performClick()
    }
}
