/*
 * Banner carousel built from a ViewPager that fills the layout, plus a row of dot indicators
 * pinned to the bottom. setData creates one item view per model up front. The PagerAdapter then
 * hands out those same views and lets the Adapter fill each one when it is instantiated, while
 * clicks go to the Delegate with the model and position. A main-thread Handler reposts the
 * autoPlay runnable every 3 seconds to advance the page. Attaching, detaching, setAutoPlayAble and
 * setData start or stop it.
 */
package com.bridedor.shiyu.widgets.bgabanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bridedor.shiyu.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager + 底部圆点。setData 给出数据（可指定条目布局，默认 SimpleDraweeView），
 * Adapter 填充条目，Delegate 处理点击；多于一张且允许时每 3 秒自动翻页。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BGABanner extends RelativeLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // views and models are parallel lists, where index i of one matches index i of the other. Only
    // setData refills them.
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private boolean allowUserScrollable = true;
    // True while the autoPlay runnable is posted, so onAttachedToWindow does not restart a loop
    // that is already running.
    private boolean playing;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page back to the first; with 4 pages, page 3 animates to 0. With
            // one page or none it only reschedules itself, so the loop keeps running until its
            // callbacks are removed.
            if (views.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // While user scrolling is off, both methods return false, so swipes are neither
                // intercepted nor able to move pages. Calls to setCurrentItem from code still
                // work.
                return allowUserScrollable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return allowUserScrollable && super.onTouchEvent(ev);
            }
        };
        // Gives the code-created ViewPager an id, which view state saving and restoring require.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.bottomMargin = dp(6);
        addView(dots, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with both user swipes and auto-play page changes.
                updateDots(position);
            }
        });
    }

    private int dp(int value) {
        // Rounds dp to the nearest pixel. At density 3, 6 dp gives 18 px and 3 dp gives 9 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        if (item >= 0 && item < views.size()) viewPager.setCurrentItem(item, false);
    }

    /** 第 position 页的条目视图，越界为 null */
    @Nullable
    public View getItemView(int position) {
        return position >= 0 && position < views.size() ? views.get(position) : null;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAllowUserScrollable(boolean allow) {
        allowUserScrollable = allow;
    }

    public void setAutoPlayAble(boolean able) {
        autoPlayAble = able;
        if (able) startAutoPlay(); else stopAutoPlay();
    }

    public void startAutoPlay() {
        // Removing any pending post first means repeated calls never leave two loops running.
        // Autoplay starts only when there is more than one page.
        stopAutoPlay();
        if (autoPlayAble && views.size() > 1) {
            playing = true;
            handler.postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlay);
    }

    /** 条目为 SimpleDraweeView；tips 不显示 */
    public void setData(@Nullable List<?> models, @Nullable List<String> tips) {
        setData(0, models, tips);
    }

    /** 每个条目由 layoutResId 生成（0 时为 SimpleDraweeView）；tips 不显示 */
    public void setData(int layoutResId, @Nullable List<?> models, @Nullable List<String> tips) {
        // Both lists are cleared even when models is null, which leaves an empty banner. tips is
        // not used.
        this.views.clear();
        this.models.clear();
        if (models != null) this.models.addAll(models);
        for (int i = 0; i < this.models.size(); i++) {
            View item;
            if (layoutResId != 0) {
                // Inflated against the ViewPager to get its layout params but not attached,
                // because the PagerAdapter adds it later.
                item = LayoutInflater.from(getContext()).inflate(layoutResId, viewPager, false);
            } else {
                SimpleDraweeView image = new SimpleDraweeView(getContext());
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                item = image;
            }
            final int position = i;
            // The loop index is captured as position. The Delegate is read at click time, so
            // calling setDelegate after setData still takes effect.
            item.setOnClickListener(v -> {
                if (delegate != null) delegate.onBannerItemClick(this, v, this.models.get(position), position);
            });
            views.add(item);
        }
        // A new PagerAdapter is set for each setData call. Views are created only once, above, so
        // instantiateItem just fills and attaches them and destroyItem just detaches them.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                // fillBannerItem runs every time a page is instantiated again, so it can be called
                // many times for the same view.
                if (adapter != null) adapter.fillBannerItem(BGABanner.this, view, models.get(position), position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        // A single page gets no dots, and updateDots(0) then loops over an empty row.
        if (views.size() > 1) {
            for (int i = 0; i < views.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.leftMargin = p.rightMargin = dp(3);
                dots.addView(dot, p);
            }
        }
        updateDots(0);
        // Restarts the countdown for the new data. startAutoPlay does nothing when there are fewer
        // than two pages.
        if (autoPlayAble) startAutoPlay();
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == selected ? R.drawable.banner_select : R.drawable.banner_unselect);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes autoplay after the view is reattached, because onDetachedFromWindow removed the
        // pending post.
        if (autoPlayAble && !playing) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the posted runnable stops the main-thread Handler from holding on to a detached
        // banner and scrolling it.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
