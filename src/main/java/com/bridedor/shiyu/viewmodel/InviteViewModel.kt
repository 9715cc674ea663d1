/*
 * Drives the invite screens: each public call starts a coroutine in viewModelScope, calls
 * UserService through the shared request helper, and publishes the result to a matching LiveData
 * or MutableResult that the UI observes. Paged lists keep their own offset counters, which advance
 * by the size of each page received, so repeated calls fetch successive pages. Invite-code
 * submission reports its outcome through two flags: one for success or general failure, one for
 * the 1312 business error.
 */
package com.bridedor.shiyu.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.bean.beans.InviteBasicBean
import com.bridedor.shiyu.bean.beans.InviteEarnItemBean
import com.bridedor.shiyu.bean.beans.InviteNumBean
import com.bridedor.shiyu.bean.beans.InviteRankBean
import com.bridedor.shiyu.bean.beans.VipItemBean
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.InviteForm
import com.bridedor.shiyu.bean.forms.TypeForm
import com.bridedor.shiyu.bean.forms.UpdateInformationForm
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import com.kunminx.architecture.domain.message.MutableResult
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class InviteViewModel : BaseViewModel() {

    /**
     * Created on first use, then shared by every request in this ViewModel.
     */
    private val userService by lazy { Requests.create(UserService::class.java) }

    /**
     * 填写成功
     */
    val codeSuccessFlag by lazy { MutableLiveData<Boolean?>() }

    /**
     * 1312 时清除操作
     */
    val clearFlag by lazy { MutableLiveData<Boolean?>() }

    /**
     * 邀请码
     */
    fun updateCard(code: String) {
        viewModelScope.launch {
            // The success path passes 1312 to dataConvert, and the error lambda below singles out
            // that code.
            val call: suspend () -> Unit = {
                userService.updateCode(UpdateInformationForm(inviteCode = code)).dataConvert(1312)
                ToastUtils.show("填写成功")
                codeSuccessFlag.value = true
            }
            val error: suspend (Throwable) -> Unit = {
                if (it is ResponseError && it.busiCode == 1312) {
                    // A ResponseError with busiCode 1312 shows its busiMessage and sets clearFlag
                    // instead of codeSuccessFlag.
                    ToastUtils.show(it.busiMessage)
                    clearFlag.value = true
                } else {
                    // Any other failure, including errors that are not ResponseError, posts false
                    // so the observer can tell it apart from the 1312 case.
                    codeSuccessFlag.value = false
                }
            }
            request(call,
                error
            )
        }


    }

    /**
     * 邀请好友基础数据
     */
    val inviteBasic by lazy(LazyThreadSafetyMode.NONE) { MutableResult<InviteBasicBean?>() }

    /**
     * One-shot fetch with no paging; each call replaces the value in inviteBasic.
     */
    fun queryInviteBasic(){
        viewModelScope.launch {
            request(
                {
                    inviteBasic.value = userService.queryInivteBasic().dataConvert()
                })

        }
    }


    /**
     * 成功邀请人数
     */

    var offsetNum = 0

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so first access should come from a single thread.
     */
    val inviteNumData by lazy(LazyThreadSafetyMode.NONE) { MutableResult<InviteNumBean?>() }


    fun queryInviteNum() {
        viewModelScope.launch {
            request(
                {
                    val data: InviteNumBean = userService.queryInviteNum(TypeForm(offset = offsetNum)).dataConvert()
                    // For example, if offset 0 returns 20 items, offsetNum becomes 20 and the next
                    // call starts from 20; an empty page leaves it unchanged.
                    offsetNum += data.list.size
                    inviteNumData.value = data
                })
        }
    }

    /**
     * 排行榜
     */
    var offsetrank = 0

    val inviteRankData by lazy(LazyThreadSafetyMode.NONE) { MutableResult<InviteRankBean>() }

    fun queryInviteRank() {
        viewModelScope.launch {
            request(
                {
                    // Same paging as queryInviteNum, but with its own counter, offsetrank.
                    val data: InviteRankBean = userService.queryInviteRank(TypeForm(offset = offsetrank)).dataConvert()
                    offsetrank += data.list.size
                    inviteRankData.value = data
                })
        }
    }


    /**
     * 收益明细
     */

    var offsetTooday = 0
    var offsetTotal = 0

    val inviteearnitembeanToday by lazy(LazyThreadSafetyMode.NONE) { MutableResult<InviteEarnItemBean>() }
    val inviteearnitembeanTotal by lazy(LazyThreadSafetyMode.NONE) { MutableResult<InviteEarnItemBean>() }

    /**
     * type selects one of two independent pages. Exactly "Today" (contentEquals is case-sensitive)
     * uses offsetTooday and inviteearnitembeanToday. Any other string, such as "Total", uses
     * offsetTotal and inviteearnitembeanTotal.
     */
    fun queryInviteEarningDetail(type: String) {
        viewModelScope.launch {
            request(
                {
                    val offset = if (type.contentEquals("Today")) {
                        offsetTooday
                    } else {
                        offsetTotal
                    }
                    // type is also sent to the server in TypeForm, along with the chosen offset.
                    val data: InviteEarnItemBean =
                        userService.queryInviteEarning(TypeForm(type, offset)).dataConvert()
                    // The same test is repeated after the response, so the counter that advances
                    // matches the one whose offset was sent.
                    if (type.contentEquals("Today")) {
                        offsetTooday += data.list.size
                        inviteearnitembeanToday.value = data
                    } else {
                        offsetTotal += data.list.size
                        inviteearnitembeanTotal.value = data
                    }
                })
        }
    }

    /**
     * Both hold the whole Root response rather than dataConvert output, so observers read its
     * status themselves.
     */
    val mInviteBasicBean by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<Root<EmptyForm>>() }
    val mCheckBasicBean by lazy(LazyThreadSafetyMode.NONE) { MutableLiveData<Root<EmptyForm>>() }

    /**
     * 绑定邀请码
     */
    fun bindInviteCode(code: String) {
        viewModelScope.launch {
            request(
                {
                    mInviteBasicBean.value = userService.bindInviteCode(InviteForm(code))
                })
        }
    }

    /**
     * 校验邀请码
     */
    fun checkInviteCode(code: String) {
        viewModelScope.launch {
            request(
                {
                    mCheckBasicBean.value = userService.checkInviteCode(InviteForm(code))
                })
        }
    }

    /**
     *  会员记录
     */
    val mVipRecord by lazy { MutableLiveData<List<VipItemBean>>() }

    fun getRecordVip() {
        viewModelScope.launch {

            request(
                {
                    // Takes root.data straight from the response without passing it through
                    // dataConvert.
                    val root = userService.getRecordVipList()
                    mVipRecord.value = root.data

                })
        }
    }


}
