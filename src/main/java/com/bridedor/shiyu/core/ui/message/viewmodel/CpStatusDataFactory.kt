/*
 * Builds a String LiveData that holds no value until first set.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

internal fun cpStatusDataFactory() = MutableLiveData<String>()
