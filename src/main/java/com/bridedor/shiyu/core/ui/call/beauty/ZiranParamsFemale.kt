package com.bridedor.shiyu.core.ui.call.beauty

/** 女性通话美颜预设：自然（11 项参数，取值 0-1）。 */
val ziranParamsFemale = { floatArrayOf(0.65f, 0.6f, 0.5f, 0.3f, 0.3f, 0.45f, 0.3f, 0.1f, 0.25f, 0.7f, 0.7f) }
