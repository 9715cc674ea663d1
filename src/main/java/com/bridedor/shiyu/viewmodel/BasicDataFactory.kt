/*
 * Singleton factory that creates a new, empty MutableLiveData of AnonymousBasicInfo on each call,
 * so no instance is shared between callers.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.AnonymousBasicInfo

internal object BasicDataFactory : () -> MutableLiveData<AnonymousBasicInfo> {
    override fun invoke(): MutableLiveData<AnonymousBasicInfo> {
        return MutableLiveData()
    }

}
