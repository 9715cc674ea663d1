/*
 * Holds a file-private, lazily created LiveData carrying a MenuActionItem.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.MenuActionItem

private val openOtherAction by lazy { MutableLiveData<MenuActionItem>() }
