/*
 * Each call returns a new MutableLiveData for a GoToUrl, holding no value until one is set.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.GoToUrl

// Lazy initializer for PlayerViewModel.gotoWeb
internal object GotoWebFactory : () -> MutableLiveData<GoToUrl> {
    override fun invoke(): MutableLiveData<GoToUrl> = MutableLiveData()
}
