/*
 * ViewModel for a daily sign-in screen: each action launches a coroutine in viewModelScope, calls
 * SocialService through request, and publishes the outcome to a lazily created LiveData that the
 * screen observes. signIn needs current to be set beforehand, and checkRemind needs signRemind to
 * already hold a value; otherwise both do nothing.
 */
package com.bridedor.shiyu.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.bridedor.shiyu.basic.ReactiveData
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.DoubleRewordInfo
import com.bridedor.shiyu.bean.beans.SignAwardActPopInfo
import com.bridedor.shiyu.bean.beans.SignDetailItem
import com.bridedor.shiyu.bean.beans.SignInInfo
import com.bridedor.shiyu.bean.beans.SignRedPacketResultInfo
import com.bridedor.shiyu.bean.events.UserInfoChangeEvent
import com.bridedor.shiyu.bean.forms.DoubleRewordForm
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.SignAwardActPopForm
import com.bridedor.shiyu.bean.forms.SignInForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService
import com.bridedor.shiyu.suger.convertError
import com.bridedor.shiyu.suger.convertRtData
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class TodaySignInModel:BaseViewModel(){

  /**
   * Built on first access, so the service is created once per ViewModel.
   */
  internal val socialService : SocialService by lazy { Requests.create(SocialService::class.java)  }

  val signInResult by lazy { MutableLiveData<ReactiveData<VoidResult>>() }

  val awardResult by lazy { MutableLiveData<SignDetailItem>() }

  val doubleRewordLiveData by lazy { MutableLiveData<DoubleRewordInfo>() }

  val signRemind by lazy { MutableLiveData<ReactiveData<Boolean>>() }
  val signInfo by lazy { MutableLiveData<ReactiveData<SignInInfo>>() }
  /**
   * The day that signIn submits; while it is null, signIn sends no request.
   */
  var current:SignDetailItem?=null

  /**
   * Sends current's dayIndex; on success it toasts, notifies EventBus subscribers, then sets
   * awardResult before signInResult, and on failure it publishes the converted error and toasts
   * its message.
   */
  fun signIn(){
    current?.let { signIndex->
      val dayIndex=signIndex.dayIndex
      viewModelScope.launch {
        request({
          val result = socialService.signIn(SignInForm(dayIndex)).dataConvert(501)
          ToastUtils.showShort("签到成功")
          EventBus.getDefault().post(UserInfoChangeEvent(result.pic))
          // Posts the signIndex captured at launch, not whatever current holds when the request
          // finishes.
          awardResult.value =signIndex
          signInResult.value =convertRtData(result)
        },{
          signInResult.value = it.convertError()
          ToastUtils.showShort(it.message)
        })
      }
    }

  }
  /**
   * No failure block is passed, so an error leaves doubleRewordLiveData unchanged.
   */
  fun getDoubleReward(dayIndex:String,transId:String){
   viewModelScope.launch {
     request({
       val result =socialService.getDoubleReword(DoubleRewordForm(dayIndex,transId)).dataConvert()
       doubleRewordLiveData.value = result
     })
   }
  }
  /**
   * Toggles the reminder: remind() sends no value, so the new state is the negation of the cached
   * one, e.g. true becomes false only after the call succeeds.
   */
  fun checkRemind(){
    val originSetting=  signRemind.value?.t
    originSetting?.let {
      viewModelScope.launch {
        request({
          socialService.remind().dataConvert()
          signRemind.value =convertRtData(!originSetting)
        },{
          // On failure the stored value becomes the error, so a later checkRemind may find no
          // setting to toggle.
          signRemind.value=  it.convertError()
        })
      }
    }

  }
  val signAwardActPopInfoLiveData by lazy { MutableLiveData<SignAwardActPopInfo>() }
  val signRedPacketResultInfoLiveData by lazy { MutableLiveData<SignRedPacketResultInfo>() }

  /**
   * Like getDoubleReward, errors are not published to the LiveData.
   */
  fun getSignInAwardActPop(popType:String){
   viewModelScope.launch {
     request({
       val result = socialService.getSignInAwardActPop(SignAwardActPopForm(popType)).dataConvert()
       signAwardActPopInfoLiveData.value = result
     })
   }
  }

  fun getSignInRedPacketResult(){
     viewModelScope.launch {
       request({
         val result = socialService.getSignInRedPacketResult(EmptyForm()).dataConvert()
         signRedPacketResultInfoLiveData.value = result
       })
     }
  }
}
