/*
 * Click handler that opens AuthCenterActivity through ActivityUtils, ignoring which view was
 * clicked.
 */
package com.bridedor.shiyu.ui.main

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.bridedor.shiyu.ui.safe.AuthCenterActivity

final class MineAuthCenterClick public constructor() : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        ActivityUtils.startActivity(AuthCenterActivity::class.java)
    }
}
