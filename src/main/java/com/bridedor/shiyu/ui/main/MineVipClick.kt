/*
 * Click handler that navigates through ARouter to the /app/activity/VipActivity route, ignoring
 * the clicked view.
 */
package com.bridedor.shiyu.ui.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

final class MineVipClick public constructor() : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        ARouter.getInstance().build("/app/activity/VipActivity").navigation()
    }
}
