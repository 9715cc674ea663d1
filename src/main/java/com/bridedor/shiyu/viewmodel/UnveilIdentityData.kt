/*
 * Creates a MutableLiveData of UserInfoInRoom with no initial value, so observers read null until
 * it is set.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.UserInfoInRoom

fun AnonymousVoiceViewModel.createUnveilIdentityData() = MutableLiveData<UserInfoInRoom>()
