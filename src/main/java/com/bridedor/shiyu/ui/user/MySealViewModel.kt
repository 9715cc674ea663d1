package com.bridedor.shiyu.ui.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.beans.CreditScoreBean
import com.bridedor.shiyu.bean.beans.SealListBean
import com.bridedor.shiyu.bean.forms.UpdateSealStatusForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 我的章vm
 */
class MySealViewModel : BaseViewModel() {
    /**
     * Created on first use and then shared by all three requests in this view model.
     */
    private val userService: UserService by lazy {
        Requests.create(UserService::class.java)
    }
    //家族内显示
    val familyShow = "FamilyShow"
    //家族内隐藏
    val familyHide = "FamilyHide"
    //主页显示
    val homePageShow = "HomePageShow"
    //主页隐藏
    val homePageHide = "HomePageHide"

    //列表数据
    val selListBeanData by lazy {
        // Starts with no value; it is set inside the launched coroutine after each querySealList,
        // including the refresh that updateShowType triggers.
        MutableLiveData<SealListBean>()
    }

    /**
     * Holds the credit score result from queryXyfData and stays empty until that request first
     * completes its block.
     */
    val xyfBeanData by lazy {
        MutableLiveData<CreditScoreBean>()
    }
    /**
     * 查询我的印鉴
     */
    fun querySealList() {
        // Each call starts a new coroutine in viewModelScope, so it ends when the view model is
        // cleared, and repeated calls can overlap.
        viewModelScope.launch {
            request(
                block = {
                    val o = userService.sealList()
                    selListBeanData.value = o.dataConvert()
                },
                error = {},
                showLoading = true
            )
        }
    }

    /**
     * 查询信用分
     */
    fun queryXyfData() {
        viewModelScope.launch {
            request(
                block = {
                    val o = userService.searchYh()
                    xyfBeanData.value = o.dataConvert()
                },
                error = {},
                showLoading = true
            )
        }
    }

    /**
     * 更新盖章的展示状态
     */
    fun updateShowType(sealId: Int, show: String, showType: String) {
        // show must be exactly "True" or "False" and showType exactly "Family" or "Homepage" to
        // get a toast; other values still send the form but show nothing.
        viewModelScope.launch {
            request(
                block = {
                    val form = UpdateSealStatusForm(sealId, show, showType)
                    val o = userService.updateSealStatus(form)
                    o.dataConvert()
                    if (show == "True" && showType == "Family") {
                        // Toasts and the list refresh run only after updateSealStatus and
                        // dataConvert return inside the same block.
                        ToastUtils.show("已在家族中展示此盖章")
                    }
                    if (show == "True" && showType == "Homepage") {
                        ToastUtils.show("已在主页中展示此盖章")
                    }
                    if (show == "False" && showType == "Family") {
                        ToastUtils.show("已在家族中隐藏此盖章")
                    }
                    if (show == "False" && showType == "Homepage") {
                        // For example, show "False" with showType "Homepage" shows this toast, and
                        // querySealList then reloads the list in its own coroutine.
                        ToastUtils.show("已隐藏此盖章")
                    }
                    querySealList()
                },
                error = {}
            )
        }
    }
}
