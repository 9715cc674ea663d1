/*
 * Backs the account and security screen by calling the user service in coroutines and publishing
 * each decoded response through LiveData the screen observes. The security summary is driven by
 * queryState: each new query type restarts a liveData block that emits either a success wrapper or
 * a converted error. Every other call is a method that writes its result into its own
 * MutableLiveData on success and leaves that field unchanged on failure, since their error lambdas
 * are empty.
 */
package com.bridedor.shiyu.ui.safe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.NetStateType
import com.bridedor.shiyu.basic.QueryType
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.bean.beans.AliCertifyIdInfo
import com.bridedor.shiyu.bean.beans.AliCertifyIdResultInfo
import com.bridedor.shiyu.bean.beans.RealAuthInfo
import com.bridedor.shiyu.bean.beans.UserSecurityInfo
import com.bridedor.shiyu.bean.forms.AliRealNameBean
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.AliZRForm
import com.bridedor.shiyu.bean.forms.AlirealNameCertifyIdFrom
import com.bridedor.shiyu.bean.forms.AlirealNameResult
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.RealNameBeanAli
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.logger
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class AccountAndSecurityViewModel : BaseViewModel() {

    /**
     * The service proxy is built on first use, not when the view model is constructed.
     */
    private val userService by lazy { Requests.create(UserService::class.java) }

    //实名认证眼部动作返回处理结果
    val realAuthZrInfoDataResult by lazy { MutableLiveData<AliRealNameBean>() }

    //实名认证眼部动作值
    val realAuthZrInfoData by lazy { MutableLiveData<RealNameBeanAli>() }

    //实名认证详情
    val realAuthInfoData by lazy { MutableLiveData<RealAuthInfo>() }

    //ali实名认证
    val AlirealAuthInfoData by lazy { MutableLiveData<AliCertifyIdInfo>() }

    //ali实名认证 返回结果
    val AlirealAuthResultData by lazy { MutableLiveData<AliCertifyIdResultInfo>() }


    //安全中心
    val securityInfo: LiveData<ReactiveData<UserSecurityInfo>> = queryState.switchMap {
        // switchMap discards the previous liveData block whenever queryState changes, so observers
        // get only the latest query's outcome.
        liveData {
            request(
                 {
                    val info =
                        dataConvert<UserSecurityInfo>(userService.security()) as UserSecurityInfo
                    // Success and failure share one stream, both wrapped as ReactiveData, so
                    // observers branch on the state rather than on separate fields.
                    emit(ReactiveData(NetStateType.SUCCESS, info))
                }, {
                    logger("报错了：$it")
                    // convertError maps the thrown failure into a ReactiveData error state for the
                    // same observers.
                    emit(convertError(it))
                }, showLoading = it == QueryType.INIT
            )
        }
    }

    /**
     * Posts the eye-action result form and publishes the decoded reply to
     * realAuthZrInfoDataResult.
     */
    fun getZRAutoResult(mAliRealResultForm: AliRealResultForm) {
        viewModelScope.launch {
            request(
                 {
                    // viewModelScope runs on the main dispatcher, so setting value directly is
                    // allowed here.
                    realAuthZrInfoDataResult.value =
                        dataConvert(userService.getRealHeadResult(mAliRealResultForm))
                }, {

                }, showLoading = true
            )
        }
    }

    /**
     * Wraps metaInfo in AliZRForm to obtain the eye-action token published to realAuthZrInfoData.
     */
    fun getZRAuto(metaInfo: String) {
        viewModelScope.launch {
            request(
                 {
                    realAuthZrInfoData.value =
                        dataConvert(userService.getRealHeadToken(AliZRForm(metaInfo)))
                }, {

                }, showLoading = true
            )
        }
    }

    //实名认证详情
    fun getUserAuthInfo() {
        viewModelScope.launch {
            request(
                 {
                    // The endpoint takes no parameters, so an EmptyForm is sent.
                    realAuthInfoData.value =
                        dataConvert(userService.getUserAuthInfo(EmptyForm()))
                }, {

                }, showLoading = true
            )
        }
    }

    //ali实名认证
    fun getrealNameCertifyId(mAlirealNameCertifyIdFrom: AlirealNameCertifyIdFrom) {
        viewModelScope.launch {
            request(
                 {
                    // Result lands in AlirealAuthInfoData, which observers use as the certify id
                    // response.
                    AlirealAuthInfoData.value =
                        dataConvert(userService.getrealNameCertifyId(mAlirealNameCertifyIdFrom))
                }, {

                }, showLoading = true
            )
        }
    }


    //ali实名认证 返回结果
    fun getrealNameResult(mAlirealNameResult: AlirealNameResult) {
        viewModelScope.launch {
            request(
                 {
                    // Publishes the certification outcome to AlirealAuthResultData, which is
                    // separate from the certify id field.
                    AlirealAuthResultData.value =
                        dataConvert(userService.getrealNameResult(mAlirealNameResult))
                }, {

                }, showLoading = true
            )
        }
    }


}
