package com.bridedor.shiyu.core.ui.main.eldhome

/** startClock 计时流的映射：原样返回计时值。 */
internal val HomeEldStartClockIdentity: (Long) -> Long = { it }
