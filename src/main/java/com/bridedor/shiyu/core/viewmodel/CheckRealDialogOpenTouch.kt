/*
 * Function object that, when invoked, calls AppHelper.openTouch with the key "RealHead".
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.helper.AppHelper

internal object CheckRealDialogOpenTouch : Function0<Unit> {
   override fun invoke() {
      AppHelper.openTouch("RealHead")
   }
}
