/*
 * Function object whose invocation does nothing, usable as a no-op callback.
 */
package com.bridedor.shiyu.core.viewmodel

internal object CheckRealDialogEmpty : Function0<Unit> {
   override fun invoke() {
   }
}
