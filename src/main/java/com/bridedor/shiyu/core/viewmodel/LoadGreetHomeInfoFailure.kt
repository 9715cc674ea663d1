/*
 * Failure handler for loading greet home info that receives the throwable and does nothing.
 */
package com.bridedor.shiyu.core.viewmodel

internal suspend fun onLoadGreetHomeInfoFailure(it: Throwable) {

}
