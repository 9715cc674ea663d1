/*
 * Holds three lazily created LiveData fields for an SVGA animation: a resource string, a start
 * flag and a finish flag.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.viewmodel.BaseViewModel

class SVGAViewModel : BaseViewModel() {

    val resource by lazy { MutableLiveData<String>() }

    val startPlay by lazy { MutableLiveData<Boolean>() }

    val animationFinish by lazy { MutableLiveData<Boolean>() }
}
