package com.bridedor.shiyu.core.ui.call.beauty

/** 男性通话美颜预设：神颜（11 项参数，取值 0-1）。 */
val nvshenParamsMale = { floatArrayOf(0.4f, 0.5f, 0.0f, 0.2f, 0.2f, 0.1f, 0.0f, 0.0f, 0.1f, 0.4f, 0.4f) }
