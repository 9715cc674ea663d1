// Stand-in for PanelSwitchHelper (com.effective.android.panel.view.content), not served: the IContentContainer work a layout hands on to.
package com.effective.android.panel.view.content;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;

import java.util.List;

/**
 * editTextId names the input, resetViewId the area whose touch closes the keyboard (the whole
 * container when it is View.NO_ID); autoReset turns that closing on.
 */
public class ContentContainerImpl implements IContentContainer {
    private final ViewGroup container;
    private final boolean autoReset;
    private final int editTextId;
    private final int resetViewId;

    private final IInputAction inputAction = new IInputAction() {
        @Override
        public void hideKeyboard() {
            View input = container.findViewById(editTextId);
            if (input == null) return;
            InputMethodManager imm = (InputMethodManager) container.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            input.clearFocus();
        }
    };

    private final IResetAction resetAction = new IResetAction() {
        @Override
        public boolean hookDispatchTouchEvent(MotionEvent ev, boolean consumed) {
            if (!autoReset || ev.getActionMasked() != MotionEvent.ACTION_UP) return false;
            View area = resetViewId == View.NO_ID ? container : container.findViewById(resetViewId);
            if (area == null) return false;
            Rect r = new Rect();
            area.getGlobalVisibleRect(r);
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) return false;
            inputAction.hideKeyboard();
            return false;
        }
    };

    public ContentContainerImpl(ViewGroup container, boolean autoReset, int editTextId, int resetViewId) {
        this.container = container;
        this.autoReset = autoReset;
        this.editTextId = editTextId;
        this.resetViewId = resetViewId;
    }

    @Override
    public View findTriggerView(int id) {
        return container.findViewById(id);
    }

    @Override
    public void changeContainerHeight(int targetHeight) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp != null && lp.height != targetHeight) {
            lp.height = targetHeight;
            container.setLayoutParams(lp);
        }
    }

    @Override
    public IInputAction getInputActionImpl() {
        return inputAction;
    }

    @Override
    public IResetAction getResetActionImpl() {
        return resetAction;
    }

    @Override
    public void layoutContainer(int l, int t, int r, int b, List<ContentScrollMeasurer> contentScrollMeasurers,
                                int defaultScrollHeight, boolean canScrollOutsize, boolean reset) {
        container.layout(l, t, r, b);
        for (ContentScrollMeasurer m : contentScrollMeasurers) {
            View child = container.findViewById(m.getScrollViewId());
            if (child == null) continue;
            child.setTranslationY(reset ? 0 : defaultScrollHeight - m.getScrollDistance(defaultScrollHeight));
        }
    }
}
