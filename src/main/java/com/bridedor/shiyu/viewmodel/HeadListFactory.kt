/*
 * Creates a new MutableLiveData for a mutable list of headline message beans, and it starts with
 * no list set.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.HomeHeadLineMessageBean

internal object HeadListFactory : () -> MutableLiveData<MutableList<HomeHeadLineMessageBean>> {
    override fun invoke(): MutableLiveData<MutableList<HomeHeadLineMessageBean>> =
        MutableLiveData<MutableList<HomeHeadLineMessageBean>>()
}
