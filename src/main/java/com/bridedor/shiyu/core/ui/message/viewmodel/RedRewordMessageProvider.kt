/*
 * Lazily creates a file-private LiveData that carries LoveRedPacket values once first accessed.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bridedor.shiyu.bean.beans.LoveRedPacket

private val redRewordMessage: MutableLiveData <LoveRedPacket> by lazy  {
    MutableLiveData<LoveRedPacket>()
}
