/*
 * Panel state callback that takes visibility, type and height values, changes no state for any
 * input, and returns Unit.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView

internal object PanelViewStateIgnore : Function6<IPanelView?, Boolean, Int, Int, Int, Int, Unit> {

    override fun invoke(iPanelView: IPanelView?, isShown: Boolean, type: Int, height: Int, oldHeight: Int, defType: Int) {
        if (iPanelView is PanelView) {
            iPanelView.id
        }
    }
}
