// Stand-in for Fresco's drawee-span (com.facebook.drawee.span), not served: a TextView that shows a DraweeSpanStringBuilder and loads its images while attached.
package com.facebook.drawee.span;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleDraweeSpanTextView extends TextView {
    private DraweeSpanStringBuilder draweeSpanStringBuilder;
    private boolean attached;

    public SimpleDraweeSpanTextView(Context context) {
        super(context);
    }

    public SimpleDraweeSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DraweeSpanStringBuilder getDraweeSpanStringBuilder() {
        return draweeSpanStringBuilder;
    }

    public void setDraweeSpanStringBuilder(DraweeSpanStringBuilder builder) {
        if (draweeSpanStringBuilder != null) draweeSpanStringBuilder.onDetachFromView(this);
        draweeSpanStringBuilder = builder;
        setText(builder, BufferType.SPANNABLE);
        if (builder != null && attached) builder.onAttachToView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (draweeSpanStringBuilder != null) draweeSpanStringBuilder.onAttachToView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        if (draweeSpanStringBuilder != null) draweeSpanStringBuilder.onDetachFromView(this);
        super.onDetachedFromWindow();
    }
}
