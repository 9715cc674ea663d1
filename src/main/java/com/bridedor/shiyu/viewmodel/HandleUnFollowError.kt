/*
 * Publishes a failed unfollow as a converted error on userInfoStatusChange.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.suger.convertError

internal fun HuanQueViewModel.handleUnFollowError(e: Throwable) {
    userInfoStatusChange.value = convertError(e)
}
