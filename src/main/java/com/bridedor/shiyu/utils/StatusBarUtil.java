/*
 * Static helpers that set up an Activity's window around the status bar: a solid bar color, a
 * fully transparent bar with dark or light icons, layout past the screen limits, and the bar's
 * height. Both setTransparent overloads first make the bar transparent with content laid out
 * behind it. They then set fitsSystemWindows to false on the content root's child layouts so those
 * children start under the bar.
 */
package com.bridedor.shiyu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /**
     * 设置状态栏纯色的背景
     *
     * @param activity
     */
    public static void setColor(Activity activity, int statusColor) {
        activity.getWindow().setStatusBarColor(statusColor);
    }

    /**
     * 状态栏全透明 + 黑色字体，沉浸式
     *
     * @param activity
     */
    public static void setTransparent(Activity activity) {
        transparentStatusBar(activity, true);
        setRootView(activity, false);
    }


    /**
     * 状态栏全透明，字体颜色由 isDarkStatusIcon 决定
     *
     * @param activity
     */
    public static void setTransparent(Activity activity, Boolean isDarkStatusIcon) {
        transparentStatusBar(activity, isDarkStatusIcon);
        setRootView(activity, false);

    }

    /**
     * 取消虚拟按键背景色
     *
     * @param activity
     */
    public static void hideNavigationBar(Activity activity) {
        // The flags are changed only when the window service is available. setAttributes is what
        // makes the window apply the edited attributes.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            window.setAttributes(params);
        }

    }

    /**
     * 使状态栏透明
     */
    private static void transparentStatusBar(Activity activity, Boolean isDarkStatusIcon) {
        // The translucent flags are cleared because they would draw a tinted scrim and block a
        // fully transparent color. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
        // setStatusBarColor has no effect without it.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // setSystemUiVisibility replaces the whole flag set. LIGHT_STATUS_BAR gives dark icons,
        // and LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend behind the status bar.
        if (isDarkStatusIcon)
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        else
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * With fitWindow false, children get no status-bar padding, so their content starts at the top
     * of the screen.
     */
    private static void setRootView(Activity activity, boolean fitWindow) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // Only direct children of the content frame that are ViewGroups are changed; plain views
        // are left as they are.
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(fitWindow);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name in the platform's dimension resources. If the name is
        // not found, the id is 0 and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = context.getResources().getDimensionPixelSize(resourceId);
        return height;
    }
}
