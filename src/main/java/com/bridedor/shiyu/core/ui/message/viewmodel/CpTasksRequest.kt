/*
 * Fetches CP tasks for targetId and assigns the converted result to cpTaskBeanData; a throw leaves
 * it unchanged.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.bean.forms.FriendIdForm
import com.bridedor.shiyu.suger.dataConvert

internal suspend fun LoverSpaceViewModel.requestCpTasks() {
    cpTaskBeanData.value = socialService.cpTasks(FriendIdForm(targetId)).dataConvert()
}
