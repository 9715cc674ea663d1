/*
 * Handles a failed cancel-praise call, and its body changes no state.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.basic.ResponseError

internal suspend inline fun HuanQueViewModel.cancelPraiseError(e: Throwable) {
    if (e is ResponseError) {

    }
}
