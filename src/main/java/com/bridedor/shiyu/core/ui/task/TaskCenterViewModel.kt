/*
 * Loads the task center data from the user service and publishes it through a LiveData for the
 * screen to observe. requestList launches a coroutine in the view model scope and hands two blocks
 * to request: the first queries the task list with an empty form, converts the response and stores
 * it, while the second stores null.
 */
package com.bridedor.shiyu.core.ui.task

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.bean.beans.TaskCenterInfo
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class TaskCenterViewModel : BaseViewModel() {

    val userService by lazy {
        Requests.create(UserService::class.java)
    }

    /**
     * The type is nullable so the second request block can clear the value instead of leaving an
     * older result.
     */
    val taskCenterInfoLiveData by lazy {
        MutableLiveData<TaskCenterInfo?>()
    }

    fun requestList(queryType: QueryType) {
        viewModelScope.launch {
            request({
                val emptyForm = EmptyForm()
                val root = userService.queryTaskList(emptyForm)
                val taskCenterInfo = root.dataConvert<TaskCenterInfo>()
                taskCenterInfoLiveData.value = taskCenterInfo

            }, {
                taskCenterInfoLiveData.value = null
            }, showLoading = queryType == QueryType.INIT)
        }
    }

}
