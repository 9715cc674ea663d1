/*
 * Callback for a simulated send's Boolean result; it ignores the value.
 */
package com.bridedor.shiyu.viewmodel

val SendSimulateCallback: (Boolean) -> Unit = { }
