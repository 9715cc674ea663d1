/*
 * Builds a second Boolean LiveData flag, with no value until first set.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

internal fun taskDismissFlagFactory() = MutableLiveData<Boolean>()
