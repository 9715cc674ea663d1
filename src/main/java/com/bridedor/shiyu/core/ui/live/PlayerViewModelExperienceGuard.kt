/*
 * ExperienceGuard updates in one MutableLiveData, created lazily and shared by all view models.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.ExperienceGuard

val PlayerViewModel.experienceGuard: MutableLiveData<ExperienceGuard> by lazy {
    MutableLiveData()
}
