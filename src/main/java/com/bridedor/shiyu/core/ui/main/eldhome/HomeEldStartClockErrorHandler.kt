package com.bridedor.shiyu.core.ui.main.eldhome

/** startClock 计时流的错误回调：忽略错误。 */
internal val HomeEldStartClockErrorHandler: (Throwable) -> Unit = {}
