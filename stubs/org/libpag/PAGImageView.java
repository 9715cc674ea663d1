// Stand-in for libpag's PAGImageView: a blank placeholder view; play() reports start, repeats and end to the listeners on the main thread.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;

public class PAGImageView extends View {
    public interface PAGImageViewListener {
        void onAnimationStart(PAGImageView view);
        void onAnimationEnd(PAGImageView view);
        void onAnimationCancel(PAGImageView view);
        void onAnimationRepeat(PAGImageView view);
        void onAnimationUpdate(PAGImageView view);
    }

    private final ArrayList<PAGImageViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private int repeatCount = 1;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable run = this::runAnimation;

    public PAGImageView(Context context) { super(context); }
    public PAGImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Blank, so it has no content size: wrap_content gives its background's size (or 0), not all the room offered. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public PAGComposition getComposition() { return composition; }
    public void setComposition(PAGComposition composition) { this.composition = composition; }
    public int getRepeatCount() { return repeatCount; }
    /** 0 or less plays forever. */
    public void setRepeatCount(int count) { repeatCount = count; }
    public void addListener(PAGImageViewListener listener) { listeners.add(listener); }
    public void removeListener(PAGImageViewListener listener) { listeners.remove(listener); }

    public void play() {
        if (composition == null) return;
        main.removeCallbacks(run);
        main.post(run);
    }

    public void pause() { main.removeCallbacks(run); }

    public boolean flush() { return composition != null; }

    /** No frames here: the animation starts, repeats its count, and ends (unless it repeats forever). */
    private void runAnimation() {
        for (PAGImageViewListener l : new ArrayList<>(listeners)) l.onAnimationStart(this);
        if (repeatCount <= 0) return;
        for (int i = 1; i < repeatCount; i++)
            for (PAGImageViewListener l : new ArrayList<>(listeners)) l.onAnimationRepeat(this);
        for (PAGImageViewListener l : new ArrayList<>(listeners)) l.onAnimationEnd(this);
    }
}
