/*
 * Private function object that receives any Throwable and does nothing with it.
 */
package com.bridedor.shiyu.core.ui.main.eldhome

private object IgnoringThrowableHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
