/*
 * Error callback for praise requests that only tests whether the error is a ResponseError.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.basic.ResponseError

fun HuanQueViewModel.praiseErrorHandler(e: Throwable){
    if (e is ResponseError){

    }
}
