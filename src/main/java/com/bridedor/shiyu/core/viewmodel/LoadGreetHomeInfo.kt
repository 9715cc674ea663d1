/*
 * Fetches greet home info with an empty form and stores the dataConvert result in
 * greetHomeInfoResult; a throw leaves the old value unchanged.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun GreetViewModel.loadGreetHomeInfo() {
   greetHomeInfoResult.value = service.getGreetHomeInfo(EmptyForm()).dataConvert()
}
