/*
 * Each call returns a new MutableLiveData for a list of SingleGame entries, with no value set yet.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.SingleGame

// Lazy initializer for PlayerViewModel.gameListData
internal object GameListDataFactory : () -> MutableLiveData<List<SingleGame>> {
    override fun invoke(): MutableLiveData<List<SingleGame>> = MutableLiveData()
}
