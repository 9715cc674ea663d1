/*
 * Creates a new empty LiveData for HomeAnimationBean on every invocation, for use as a lazy
 * initializer.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.HomeAnimationBean

internal object WebpTypeDataLiveData : () -> MutableLiveData<HomeAnimationBean> {
    override fun invoke() = MutableLiveData<HomeAnimationBean>()
}
