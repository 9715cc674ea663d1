/*
 * Holds a file-private, lazily created LiveData carrying a NotEnoughBalanceBean.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.NotEnoughBalanceBean

private val notEnoughBalance by lazy { MutableLiveData<NotEnoughBalanceBean>() }
