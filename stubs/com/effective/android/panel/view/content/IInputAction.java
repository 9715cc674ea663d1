// Stand-in for PanelSwitchHelper (com.effective.android.panel.view.content), not served: what a content container does with its text input.
package com.effective.android.panel.view.content;

public interface IInputAction {
    /** Hides the soft keyboard and takes the focus from the input. */
    void hideKeyboard();
}
