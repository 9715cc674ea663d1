// Stand-in for PanelSwitchHelper (com.effective.android.panel.interfaces), not served: says how far one child of the content should scroll when a panel or the keyboard shows.
package com.effective.android.panel.interfaces;

public interface ContentScrollMeasurer {
    /** How far the view scrolls, given the content's own scroll distance. */
    int getScrollDistance(int defaultDistance);

    int getScrollViewId();
}
