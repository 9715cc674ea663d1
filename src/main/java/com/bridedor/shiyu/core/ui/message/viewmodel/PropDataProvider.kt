/*
 * Lazily creates one file-private LiveData holding the latest PropBean value.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.PropBean

private val propData: MutableLiveData <PropBean> by lazy {
    MutableLiveData<PropBean>()
}
