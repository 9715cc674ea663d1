/*
 * Sends the given DtFrom form as a report through the social service. It keeps no state for
 * observers and only logs a failure.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.DtFrom
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import kotlinx.coroutines.launch

class DtViewModel:BaseViewModel() {
    internal val service by lazy {
        Requests.create(SocialService::class.java)
    }

    /**动态举报*/
    fun DtReport(mDtFrom :DtFrom){
        viewModelScope.launch {
            request({
                // The converted response is neither stored nor published, so callers get no
                // success signal.
                service.DtReport(mDtFrom).dataConvert()

            },{
               // Errors are only logged, and nothing reaches the UI.
               logger(this,"报错了："+it)
            })
        }

    }

}
