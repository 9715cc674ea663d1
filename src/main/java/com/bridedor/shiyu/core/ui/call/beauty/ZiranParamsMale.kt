package com.bridedor.shiyu.core.ui.call.beauty

/** 男性通话美颜预设：自然（与神颜相同）。 */
val ziranParamsMale = { floatArrayOf(0.4f, 0.5f, 0.0f, 0.2f, 0.2f, 0.1f, 0.0f, 0.0f, 0.1f, 0.4f, 0.4f) }
