/*
 * Builder block for a keyboard state listener that registers only IgnoreKeyboardChange, so
 * keyboard changes trigger nothing.
 */
package com.bridedor.shiyu.core.ui.message.activity

import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder

internal object KeyboardListenerSetup : Function1<OnKeyboardStateListenerBuilder, Unit> {
    override fun invoke(p1: OnKeyboardStateListenerBuilder) {
        p1.onKeyboardChange(IgnoreKeyboardChange)
    }
}
