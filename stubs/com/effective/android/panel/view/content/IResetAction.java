// Stand-in for PanelSwitchHelper (com.effective.android.panel.view.content), not served: closes keyboard and panels when the content is touched.
package com.effective.android.panel.view.content;

import android.view.MotionEvent;

public interface IResetAction {
    /** Sees each touch after the container dispatched it; returns whether it consumed it. */
    boolean hookDispatchTouchEvent(MotionEvent ev, boolean consumed);
}
