/*
 * Failure handler for greet deletion that receives the throwable and takes no action.
 */
package com.bridedor.shiyu.core.viewmodel

internal suspend fun onDelGreetFailure(it: Throwable) {

}
