package com.bridedor.shiyu.core.ui.main.eldhome

/** startClock2 计时流的映射：原样返回计时值。 */
internal val HomeEldStartClock2Identity: (Long) -> Long = { it }
