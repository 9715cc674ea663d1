/*
 * Each call returns a new MutableLiveData for a JoinFansResult, with no value set yet.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.JoinFansResult

// Lazy initializer for PlayerViewModel.fansJoinSuccess
internal object FansJoinSuccessFactory : () -> MutableLiveData<JoinFansResult> {
    override fun invoke(): MutableLiveData<JoinFansResult> = MutableLiveData()
}
