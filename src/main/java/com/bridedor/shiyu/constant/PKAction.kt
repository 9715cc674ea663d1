/*
 * PK flow actions, results and the in-progress state as case-sensitive strings; the Win, Lose and
 * Draw values equal those in PKResultType.
 */
package com.bridedor.shiyu.constant

object PKAction {
    const val CANCEL = "Cancel"
    const val ONE = "One"
    const val WAITING = "Waiting"
    const val REJECT = "Reject"
    const val ALL = "All"
    const val EXISTED = "Existed"
    const val TIMEOUT = "Timeout"
    const val ACCEPT = "Accept"
    const val CREATE = "Create"

    //pk 结果
    const val WIN = "Win"
    const val LOSE = "Lose"
    const val DRAW = "Draw"

    //pk 进行中
    const val PKING = "Pking"
}
