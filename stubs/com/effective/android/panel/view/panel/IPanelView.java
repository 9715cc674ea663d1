// Stand-in for PanelSwitchHelper (com.effective.android.panel.view.panel), not served: a panel (emoji, more) shown in place of the keyboard.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    /** The id of the view whose click toggles this panel. */
    int getBindingTriggerViewId();
}
