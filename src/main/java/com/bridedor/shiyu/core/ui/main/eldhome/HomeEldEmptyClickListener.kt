package com.bridedor.shiyu.core.ui.main.eldhome

import android.view.View

/**
 * initViews 中的点击回调：不做任何处理。
 *
 * 提取为顶层 `val`：每次使用都是同一个对象。
 */
internal val HomeEldEmptyClickListener: (View) -> Unit = {}
