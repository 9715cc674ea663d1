/*
 * Draws a Drawable under the tabs of a MagicIndicator navigator, sliding and resizing it between
 * tabs as the pager scrolls. The navigator supplies each tab's PositionData through
 * onPositionDataProvide. onPageScrolled blends centre and width between the current and next tab
 * into left and right, and onDraw places the drawable in that span. Nothing is drawn until a
 * drawable is set and a scroll, after position data exists, has produced a positive width.
 */
package com.bridedor.shiyu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * MagicIndicator 的图片指示器：在标题下方画 indicatorDrawable，翻页时跟着滑动。
 * mode 为 MODE_EXACTLY 时宽度为 drawableWidth，否则与标题同宽；高度为 drawableHeight，离底部 yOffset（px）。
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {
    /**
     * Any mode other than MODE_EXACTLY, not just MODE_MATCH_EDGE, uses each tab's own width.
     */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private Drawable indicatorDrawable;
    private float drawableWidth;
    private float drawableHeight;
    private float yOffset;
    private List<PositionData> positions;
    private float left;
    private float right;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    public int getMode() { return mode; }

    public void setMode(int mode) { this.mode = mode; }

    public Drawable getIndicatorDrawable() { return indicatorDrawable; }

    public void setIndicatorDrawable(Drawable drawable) { indicatorDrawable = drawable; }

    public float getDrawableWidth() { return drawableWidth; }

    public void setDrawableWidth(float width) { drawableWidth = width; }

    public float getDrawableHeight() { return drawableHeight; }

    public void setDrawableHeight(float height) { drawableHeight = height; }

    public float getYOffset() { return yOffset; }

    public void setYOffset(float offset) { yOffset = offset; }

    private float width(PositionData d) {
        // In exact mode every tab gets the same width, so only the centre moves during a scroll.
        return mode == MODE_EXACTLY ? drawableWidth : d.mRight - d.mLeft;
    }

    private float center(PositionData d) {
        return (d.mLeft + d.mRight) / 2f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        // Indexes are clamped to the last tab, so on the final page cur and next are the same tab
        // and the indicator stays put.
        PositionData cur = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float c = center(cur) + (center(next) - center(cur)) * positionOffset;
        // This is a linear blend. Centres 50 and 150 with widths 40 and 80 at offset 0.25 give
        // centre 75 and width 50, so left is 50 and right is 100.
        float w = width(cur) + (width(next) - width(cur)) * positionOffset;
        left = c - w / 2f;
        right = c + w / 2f;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // No redraw happens here, so the indicator first appears on the next onPageScrolled.
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicatorDrawable == null || right <= left) return;
        // yOffset lifts the bottom edge and drawableHeight extends upward from it, e.g. view
        // height 100, yOffset 4 and drawableHeight 6 give bounds from 90 to 96.
        int bottom = (int) (getHeight() - yOffset);
        indicatorDrawable.setBounds((int) left, (int) (bottom - drawableHeight), (int) right, bottom);
        indicatorDrawable.draw(canvas);
    }
}
