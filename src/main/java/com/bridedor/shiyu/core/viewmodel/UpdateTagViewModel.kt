/*
 * Loads the user's tag list from the user service and saves a chosen set of tag ids, reporting
 * results through LiveData. queryAllTag fills tagBean and the selection counters; updateTag sends
 * the ids as hobbyTags and then sets successFlag.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.TagListBean
import com.bridedor.shiyu.bean.forms.UpdateUserInfoForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class UpdateTagViewModel : BaseViewModel() {

    private val userService: UserService by lazy { Requests.create(UserService::class.java) }

    val tagBean: MutableLiveData<TagListBean> by lazy { MutableLiveData<TagListBean>() }

    val successFlag: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    var selCount = 0
    /**
     * Starts at 10 and is replaced by the server's totalCount once queryAllTag succeeds.
     */
    var maxSelCount = 10

    fun queryAllTag() {
        viewModelScope.launch {
            request({
                userService.tagList()
                    .dataConvert<TagListBean>()
                    .also {
                        // The counters are set before tagBean.value, so observers reacting to the
                        // new bean read updated counts.
                        selCount = it.chooseCount
                        maxSelCount = it.totalCount
                        tagBean.value = it
                    }
            }, {}, showLoading = true)
        }
    }

    /**
     * 保存用户选择的标签
     */
    fun updateTag(ids: List<Int>) {
        viewModelScope.launch {
            request({
                userService.updateTag(
                    UpdateUserInfoForm(
                        hobbyTags = ids
                    )
                ).dataConvert<Any>()
                // Runs only after dataConvert returns, so true is posted once the save call has
                // completed.
                successFlag.value = true
                ToastUtils.show("保存成功")
            }, {})
        }
    }
}
