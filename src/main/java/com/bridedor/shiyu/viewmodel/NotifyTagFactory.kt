/*
 * Lambda creating a fresh integer live-data holder.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData

private val NotifyTagFactory = { MutableLiveData<Int>() }
