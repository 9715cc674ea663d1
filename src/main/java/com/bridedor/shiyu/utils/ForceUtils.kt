/*
 * Two guard checks run before acting: whether an Intent resolves to any default-category activity,
 * and whether an index is valid for a list that may be null.
 */
package com.bridedor.shiyu.utils

import android.content.Intent
import android.content.pm.PackageManager

/**
 * 打开页面、取列表项前的保护性检查。
 */
object ForceUtils {

    /** 该 Intent 能否找到可打开的页面 */
    fun activityMatch(intent: Intent): Boolean =
        SharedPreferencesUtils.app.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()

    /**
     * For example, with a 3-item list index 2 gives true and 3 or -1 give false; a null list
     * always gives false.
     */
    fun isIndexNotOutOfBounds(index: Int, list: List<*>?): Boolean = list != null && index in list.indices
}
