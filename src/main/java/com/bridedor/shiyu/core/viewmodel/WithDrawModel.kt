/*
 * Calls the recharge service for withdrawal and exchange options, user lookup, transfer checks,
 * submissions and paged histories, and publishes each result into its own MutableResult for
 * observers. Every call runs in viewModelScope through request, and dataConvert unwraps each
 * response. Only some calls pass a failure block, which either toasts, flags an error stream or
 * shows a dialog. A successful exchange or withdrawal re-queries the matching option list. The
 * income list keeps its own offset between calls, while the other histories take an offset from
 * the caller.
 */
package com.bridedor.shiyu.core.viewmodel

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.base.dialog.MyAlertDialog
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.ExchangeBeanList
import com.bridedor.shiyu.bean.beans.ExchangeHistoryBean
import com.bridedor.shiyu.bean.beans.ExchangeHistoryDetail
import com.bridedor.shiyu.bean.beans.IncomeDetail
import com.bridedor.shiyu.bean.beans.IncomeDetailBean
import com.bridedor.shiyu.bean.beans.SearchUserResult
import com.bridedor.shiyu.bean.beans.WithDrawBeanList
import com.bridedor.shiyu.bean.beans.WithDrawHistoryBean
import com.bridedor.shiyu.bean.beans.WithDrawHistoryDeatil
import com.bridedor.shiyu.bean.beans.checkPhoneResult
import com.bridedor.shiyu.bean.forms.OffsetForm
import com.bridedor.shiyu.bean.forms.WithDrawForm
import com.bridedor.shiyu.bean.forms.checkUserForm
import com.bridedor.shiyu.bean.forms.searchUserForm
import com.bridedor.shiyu.constant.IntentParamKey
import com.bridedor.shiyu.core.ui.dialog.YunCountDialog
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.RechargeService
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.suger.request
import com.bridedor.shiyu.utils.ToastUtils
import com.bridedor.shiyu.viewmodel.BaseViewModel
import com.kunminx.architecture.domain.message.MutableResult
import kotlinx.coroutines.launch

class WithDrawModel : BaseViewModel() {
    /**
     * Built on first use, then shared by every request in this model.
     */
    private val rechargeService: RechargeService by lazy { Requests.create(RechargeService::class.java) }
    val withDrawBeanList: MutableResult<WithDrawBeanList> by lazy { MutableResult() }
    val exchangeBeanList: MutableResult<ExchangeBeanList> by lazy { MutableResult() }
    val userResult: MutableResult<SearchUserResult> by lazy { MutableResult() }
    val checkResult: MutableResult<checkPhoneResult> by lazy { MutableResult() }
    /**
     * Set to true only when the user search fails, so observers learn of the failure even though
     * userResult stays unchanged.
     */
    val userResultError: MutableResult<Boolean> by lazy { MutableResult() }
    val newexchangehistoryList: MutableResult<List<ExchangeHistoryBean>> by lazy { MutableResult() }
    /**
     * Holds the hasMore value of each exchange history page exactly as the response gives it.
     */
    val exchangehistoryListMore: MutableResult<String> by lazy { MutableResult() }
    val exchangehistoryList: MutableResult<List<IncomeDetail>> by lazy { MutableResult() }
    val withdrawhistoryListMore: MutableResult<String> by lazy { MutableResult() }
    val withdrawhistoryList: MutableResult<List<WithDrawHistoryBean>> by lazy { MutableResult() }
    val incomeDetail: MutableResult<IncomeDetailBean> by lazy { MutableResult() }

    fun checkZzResult(targetId: String = "", money: String = "") {
        viewModelScope.launch {
            request(
                {
                    val form = checkUserForm()
                    form.targetUserId = targetId
                    form.money = money
                    // Assigned only when the call succeeds; on failure the message is toasted and
                    // the last checkResult is kept.
                    checkResult.value = dataConvert(rechargeService.checkzzUserInfo(form))
                },
                {
                    ToastUtils.show(it.message)
                }
            )
        }
    }

    fun queryUserResult(targetId: String = "") {
        viewModelScope.launch {
            request(
                {
                    val form = searchUserForm()
                    form.targetUserId = targetId
                    userResult.value = dataConvert(rechargeService.searchUserInfo(form))
                },
                {
                    ToastUtils.show(it.message)
                    // The error flag is set after the toast, and userResult is not touched.
                    userResultError.value = true
                }
            )
        }
    }

    fun queryWithDrawList() {
        viewModelScope.launch {
            request({
                withDrawBeanList.value = dataConvert(rechargeService.queryWithDrawList())
            })
        }
    }

    fun queryExchangeList() {
        viewModelScope.launch {
            request({
                exchangeBeanList.value = dataConvert(rechargeService.queryExchangeList())
            })
        }
    }

    fun doExchange(tplId: Int) {
        viewModelScope.launch {
            request({
                dataConvert(rechargeService.doExchange(WithDrawForm(tplId)))
                ToastUtils.show2("兑换成功")
                // Reloads the exchange options only after dataConvert returns, so a failed
                // exchange shows no toast and triggers no reload.
                queryExchangeList()
            })
        }
    }

    fun doWithDraw(tplId: Int, type: String, url: String = "", bagId: String = "") {
        viewModelScope.launch {
            request({
                // The codes 1004 and 1027 given here are the same two that the failure block below
                // handles.
                val voidResult =
                    dataConvert(
                        rechargeService.doWithDraw(WithDrawForm(tplId, type, bagId)),
                        intArrayOf(1004, 1027)
                    ) as VoidResult
                // A non-empty tax makes the code show YunCountDialog with that tax and url instead
                // of the success toast.
                if (voidResult.tax.isNotEmpty()) {
                    val yunCountDialog = YunCountDialog.newInstance(voidResult.tax, url)
                    // If the current activity is missing or is not an AppCompatActivity,
                    // return@request leaves the block, so the dialog is not shown and
                    // queryWithDrawList below is also skipped.
                    yunCountDialog.show(
                        (CommonInit.getInstance().currentActivity as? AppCompatActivity)?.supportFragmentManager
                            ?: return@request, "mYunCountDialog"
                    )
                } else {
                    ToastUtils.show2("提交提现成功")
                }
                queryWithDrawList()
            }, {
                // Only ResponseError is handled, and only for codes 1004 and 1027; any other
                // failure gets no feedback here.
                if (it is ResponseError) {
                    when (it.busiCode) {
                        1004 -> {
                            // With no current activity, return@request skips the dialog. Of the
                            // two callbacks, the first does nothing and the second opens the
                            // PhoneNumBindActivity route with TYPE set to 1.
                            MyAlertDialog(CommonInit.getInstance().currentActivity?:return@request).showAlertWithOKAndCancel(it.message.toString(), MyAlertDialog.MyDialogCallback({

                            },{
                                ARouter.getInstance().build("/app/activity/PhoneNumBindActivity").with(Bundle().apply {
                                    putInt(IntentParamKey.TYPE.name, 1)
                                }).navigation()
                            }), title = "手机号绑定提醒", okStr = "去绑定")
                        }
                        1027 -> {
                            ToastUtils.show(it.busiMessage)
                        }
                    }
                }
            })
        }
    }

    /** 提现及兑换历史*/
    fun queryNewExchangeHistory() {
        viewModelScope.launch {
            request({
                // Only the list field of ExchangeHistoryDetail is published.
                newexchangehistoryList.value =
                    (dataConvert(rechargeService.queryExchangeHistory()) as ExchangeHistoryDetail).list
            })
        }
    }



    /** 提现及兑换历史*/
    fun queryExchangeHistory(offset: Int) {
        // The form is built before launch from the offset the caller passes, so this method keeps
        // no paging state of its own.
        val form = OffsetForm()
        form.offset = offset
        viewModelScope.launch {
            request({
                dataConvert(rechargeService.queryIncomeNewList(form)).apply {
                    val bean = this
                    // hasMore is set before the list, so observers of the list see the matching
                    // hasMore value already in place.
                    exchangehistoryListMore.value = bean.hasMore
                    exchangehistoryList.value = bean.list
                }
            })
        }
    }

    fun queryWithDrawHistory(offset: Int) {
        val form = OffsetForm()
        form.offset = offset
        viewModelScope.launch {
            request(
                {
                    // This works the same way as the exchange history: hasMore is set first, then
                    // the page list.
                    dataConvert(rechargeService.queryWithdrawHistory(form)).apply {
                        val bean = this
                        withdrawhistoryListMore.value = bean.hasMore
                        withdrawhistoryList.value = bean.list
                    }
                }
            )
        }
    }

    /**
     * Starts at 0 and grows by the size of each page received. For example, pages of 20 and then
     * 15 items make the next offset 35. It is never reset here, so a caller must set it back to 0
     * to reload from the start.
     */
    var incomeOffset = 0
    fun queryIncomeList() {
        viewModelScope.launch {
            request({
                val bean =
                    dataConvert(rechargeService.queryIncomeList(OffsetForm(incomeOffset))) as IncomeDetailBean

                // An empty page leaves the offset unchanged, so the next call asks for the same
                // offset again.
                incomeOffset += bean.list.size

                // Published after the offset moves, so an observer that calls again right away
                // asks for the next page.
                incomeDetail.value = bean
            })
        }
    }
}
