// Stand-in for Fresco's drawee-span (com.facebook.drawee.span), not served: text whose image spans are Fresco drawees (hands on to DraweeHolder).
package com.facebook.drawee.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;

import java.util.ArrayList;
import java.util.List;

public class DraweeSpanStringBuilder extends SpannableStringBuilder {
    private final List<DraweeHolder<GenericDraweeHierarchy>> holders = new ArrayList<>();
    private View boundView;

    /** Redraws the view showing the text whenever a drawee's image changes. */
    private final Drawable.Callback redraw = new Drawable.Callback() {
        @Override public void invalidateDrawable(Drawable who) {
            if (boundView != null) boundView.invalidate();
        }

        @Override public void scheduleDrawable(Drawable who, Runnable what, long when) {
            if (boundView != null) boundView.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
        }

        @Override public void unscheduleDrawable(Drawable who, Runnable what) {
            if (boundView != null) boundView.removeCallbacks(what);
        }
    };

    public DraweeSpanStringBuilder(CharSequence text) {
        super(text);
    }

    /**
     * Replaces the character at index by an image of width x height px that controller loads into
     * hierarchy; verticalAlignment is an ImageSpan alignment (2: centre). The span keeps its size
     * whatever enableResizing says.
     */
    public void setImageSpan(Context context, GenericDraweeHierarchy hierarchy, DraweeController controller, int index,
                             int width, int height, boolean enableResizing, int verticalAlignment) {
        DraweeHolder<GenericDraweeHierarchy> holder = DraweeHolder.create(hierarchy, context);
        holder.setController(controller);
        Drawable drawable = holder.getTopLevelDrawable();
        drawable.setBounds(0, 0, width, height);
        drawable.setCallback(redraw);
        holders.add(holder);
        setSpan(new ImageSpan(drawable, verticalAlignment), index, index + 1, SPAN_EXCLUSIVE_EXCLUSIVE);
        if (boundView != null) holder.onAttach();
    }

    void onAttachToView(View view) {
        boundView = view;
        for (DraweeHolder<GenericDraweeHierarchy> h : holders) h.onAttach();
    }

    void onDetachFromView(View view) {
        if (boundView != view) return;
        for (DraweeHolder<GenericDraweeHierarchy> h : holders) h.onDetach();
        boundView = null;
    }
}
