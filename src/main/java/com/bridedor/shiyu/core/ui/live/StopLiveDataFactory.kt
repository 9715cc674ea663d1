/*
 * Creates a new, empty LiveData whose StopBean value may be null.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.StopBean

object StopLiveDataFactory : () -> MutableLiveData<StopBean?> {
    override fun invoke() = MutableLiveData<StopBean?>()
}
