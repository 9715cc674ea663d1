// Stand-in for PanelSwitchHelper (com.effective.android.panel.view.content), not served: the chat content above the input, which keyboard and panels push up.
package com.effective.android.panel.view.content;

import android.view.View;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;

import java.util.List;

public interface IContentContainer {
    View findTriggerView(int id);

    void changeContainerHeight(int targetHeight);

    IInputAction getInputActionImpl();

    IResetAction getResetActionImpl();

    /**
     * Lays the container out at l,t,r,b (already moved by defaultScrollHeight); each measured child
     * is then moved back so that it scrolls only its own distance. reset puts the children back.
     */
    void layoutContainer(int l, int t, int r, int b, List<ContentScrollMeasurer> contentScrollMeasurers,
                         int defaultScrollHeight, boolean canScrollOutsize, boolean reset);
}
