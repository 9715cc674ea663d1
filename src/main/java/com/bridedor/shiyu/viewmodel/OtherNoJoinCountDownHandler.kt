/*
 * A top-level (Throwable) -> Unit error handler whose body ignores the error it receives.
 */
package com.bridedor.shiyu.viewmodel

val otherNoJoinCountDownHandler: (e: Throwable) -> Unit = {

}
