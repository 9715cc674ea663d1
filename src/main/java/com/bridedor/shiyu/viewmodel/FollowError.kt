/*
 * Publishes a follow failure into userInfoStatusChange, the LiveData that followCall writes on
 * success.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.convertError

internal suspend inline fun HuanQueViewModel.followError(e: Throwable) {
    userInfoStatusChange.value = e.convertError()
}
