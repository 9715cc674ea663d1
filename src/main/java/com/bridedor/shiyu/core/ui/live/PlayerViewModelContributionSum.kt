/*
 * Long sum in a single MutableLiveData shared across all view models.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData

val PlayerViewModel.contributionSum: MutableLiveData<Long> by lazy {
    MutableLiveData()
}
