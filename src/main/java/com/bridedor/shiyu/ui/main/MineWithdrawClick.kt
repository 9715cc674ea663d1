/*
 * Click handler that uses ARouter to open the /core/activity/WithdrawActivity route, whatever view
 * was clicked.
 */
package com.bridedor.shiyu.ui.main

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

final class MineWithdrawClick public constructor() : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        ARouter.getInstance().build("/core/activity/WithdrawActivity").navigation()
    }
}
