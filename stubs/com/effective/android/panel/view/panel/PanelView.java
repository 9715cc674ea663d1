// Stand-in for PanelSwitchHelper (com.effective.android.panel.view.panel), not served: a FrameLayout panel bound to the view that toggles it.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout implements IPanelView {
    private int triggerViewId = View.NO_ID;

    public PanelView(Context context) {
        this(context, null, 0);
    }

    public PanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Ignores the panel_trigger attribute the library's PanelView reads, so the trigger stays
     * View.NO_ID until setTriggerViewId.
     */
    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTriggerViewId(int triggerViewId) {
        this.triggerViewId = triggerViewId;
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }
}
