/*
 * Singleton factory that returns a new, empty MutableLiveData of CheckBeansData each time it is
 * invoked.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.CheckBeansData

internal object CheckBeansDataFactory : () -> MutableLiveData<CheckBeansData> {
    override fun invoke(): MutableLiveData<CheckBeansData> {
        return MutableLiveData()
    }

}
