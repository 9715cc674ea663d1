/*
 * Creates a distinct MutableLiveData for UserExpChangeEvent per invocation; observers see nothing
 * until a value is set.
 */
package com.bridedor.shiyu.core.ui.live

import androidx.lifecycle.MutableLiveData
import com.bridedor.shiyu.bean.beans.UserExpChangeEvent

private object UserExpChangeEventFactory : () -> MutableLiveData<UserExpChangeEvent> {
    override operator fun invoke() = MutableLiveData<UserExpChangeEvent>()
}
