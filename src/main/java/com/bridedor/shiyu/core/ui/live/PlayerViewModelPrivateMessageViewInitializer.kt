/*
 * Holds a file-private, lazily created LiveData carrying a PrivateMessageBean.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.PrivateMessageBean

private val privateMessageView by lazy { MutableLiveData<PrivateMessageBean>() }
