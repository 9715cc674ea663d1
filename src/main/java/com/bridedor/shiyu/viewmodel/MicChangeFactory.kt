/*
 * Lambda creating live data that carries a flag paired with a family member.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.FamilyMember

private val MicChangeFactory = { MutableLiveData<Pair<Boolean, FamilyMember>>() }
