// Stand-in for PictureSelector v2 (com.luck.picture.lib.tools), not served in this API: screen size.
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
