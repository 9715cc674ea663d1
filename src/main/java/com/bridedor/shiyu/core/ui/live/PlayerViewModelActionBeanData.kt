/*
 * Holds BottomActionBean updates in one MutableLiveData, made on first read and shared by every
 * PlayerViewModel.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.BottomActionBean

val PlayerViewModel.actionBeanData: MutableLiveData<BottomActionBean> by lazy {
    MutableLiveData()
}
