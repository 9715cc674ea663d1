/*
 * Supplies a fresh MutableLiveData, holding no value yet, for SwitchBean lists on each call.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.SwitchBean

private object SwitchListFactory : () -> MutableLiveData<ArrayList<SwitchBean>> {
    override operator fun invoke() = MutableLiveData<ArrayList<SwitchBean>>()
}
