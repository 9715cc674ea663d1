/*
 * Each call returns a new MutableLiveData for a PkMicSalvationStartInfo, holding no value until
 * one is set.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.PkMicSalvationStartInfo

// Lazy initializer for PlayerViewModel.fansRescueData
internal object FansRescueDataFactory : () -> MutableLiveData<PkMicSalvationStartInfo> {
    override fun invoke(): MutableLiveData<PkMicSalvationStartInfo> = MutableLiveData()
}
