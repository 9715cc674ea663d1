package com.bridedor.shiyu.core.ui.call.beauty

/** 女性通话美颜预设：神颜（11 项参数，取值 0-1）。 */
val nvshenParamsFemale = { floatArrayOf(0.5f, 0.9f, 0.5f, 0.4f, 0.35f, 0.3f, 0.1f, 0.1f, 0.25f, 0.7f, 0.7f) }
