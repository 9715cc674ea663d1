/*
 * Each invocation builds a new empty UnPeekLiveData<LevelBoxInfo>, so every holder gets its own
 * instance.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.bean.beans.LevelBoxInfo
import com.kunminx.architecture.ui.callback.UnPeekLiveData

internal object LevelBoxResultInitializer : Function0<UnPeekLiveData<LevelBoxInfo>> {
   override fun invoke(): UnPeekLiveData<LevelBoxInfo> = UnPeekLiveData<LevelBoxInfo>()
}
