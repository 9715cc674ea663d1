// Stand-in for PanelSwitchHelper (com.effective.android.panel.interfaces.listener), not served: collects the function that hears the keyboard open and close.
package com.effective.android.panel.interfaces.listener

class OnKeyboardStateListenerBuilder {
    private var onKeyboardChange: ((visible: Boolean, height: Int) -> Unit)? = null

    fun onKeyboardChange(onKeyboardChange: (visible: Boolean, height: Int) -> Unit) {
        this.onKeyboardChange = onKeyboardChange
    }

    /** Called by whoever watches the keyboard. */
    fun onKeyboardChange(visible: Boolean, height: Int) {
        onKeyboardChange?.invoke(visible, height)
    }
}
