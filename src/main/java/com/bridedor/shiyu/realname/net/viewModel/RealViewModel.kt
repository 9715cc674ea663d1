/*
 * Runs a real-name verification flow against two providers, Ali and HS, each through the same
 * service. One pair of calls fetches a certification token and publishes it to that provider's own
 * LiveData. The other pair saves a verification result and publishes the returned bean. Both
 * result calls publish to realAuthZrInfoResultData. Every call runs in viewModelScope, so it is
 * cancelled once the ViewModel is cleared.
 */
package com.bridedor.shiyu.realname.net.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.AliRealResultHSForm
import com.bridedor.shiyu.bean.forms.RealNameBeanHS
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.realname.net.bean.AliRealNameBean
import com.bridedor.shiyu.realname.net.bean.RealNameBeanAli
import com.bridedor.shiyu.realname.net.form.AliRealHSNameForm
import com.bridedor.shiyu.realname.net.form.AliRealNameForm
import com.bridedor.shiyu.realname.net.service.RealNameService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class RealViewModel : BaseViewModel() {
    /**
     * The service proxy is built on first use and then reused by all four calls.
     */
    private val userService by lazy { Requests.create(RealNameService::class.java) }
    /**
     * Observers attach before any request runs, and lazy creation hands them the same instance
     * every later write targets.
     */
    val realAuthZrInfoData by lazy { MutableLiveData<RealNameBeanAli>() }
    val realAuthZrInfoResultData by lazy { MutableLiveData<AliRealNameBean>() }
    val realAuthZrInfoHSData by lazy { MutableLiveData<RealNameBeanHS>() }
    fun getSmAuto(mAliRealNameForm: AliRealNameForm) {
        viewModelScope.launch {
            request({
                val root = userService.getCertificationTokenbyAli(mAliRealNameForm)
                val ali: RealNameBeanAli = root.dataConvert()
                // Publishing happens inside the request block, so a call that fails before this
                // line leaves the LiveData unchanged.
                realAuthZrInfoData.value = ali
            }, { }, null, true)
        }
    }

    fun getSmHSAuto(mAliRealNameForm: AliRealHSNameForm) {
        viewModelScope.launch {
            request({
                val root = userService.getCertificationTokenbyHS(mAliRealNameForm)
                val hs: RealNameBeanHS = root.dataConvert()
                realAuthZrInfoHSData.value = hs
            }, { }, null, true)
        }
    }
    fun getSmHSResult(mAliRealResultForm: AliRealResultHSForm) {
        viewModelScope.launch {
            request({
                val root = userService.saveCertificationResbyHS(mAliRealResultForm)
                val bean: AliRealNameBean = root.dataConvert()
               // This shares its LiveData with getSmResult, so observers cannot tell which
               // provider produced the value.
               realAuthZrInfoResultData.value = bean
            }, { }, null, true)
        }
    }

    fun getSmResult(mAliRealResultForm: AliRealResultForm) {
        viewModelScope.launch {
            request({
                val root = userService.saveCertificationResbyAli(mAliRealResultForm)
                val bean: AliRealNameBean = root.dataConvert()
               realAuthZrInfoResultData.value = bean
            }, { }, null, true)
        }
    }
}
