/*
 * Takes an invite failure; the body is empty, so nothing is published or shown.
 */
package com.bridedor.shiyu.viewmodel

fun inviteMicError(t: Throwable) {

}
