/*
 * Declares the suspend Retrofit endpoints for wallet work: recommended recharge options, income
 * logs, withdrawal and exchange info, their histories, withdrawal and exchange submission, and
 * transfer user lookups. Each call POSTs a form as the request body and returns the payload inside
 * a Root envelope, which callers must unwrap. Paged queries take an OffsetForm and info queries an
 * EmptyForm, both with default values so they can be called with no argument.
 */
package com.bridedor.shiyu.net.services

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.ExchangeBeanList
import com.bridedor.shiyu.bean.beans.ExchangeHistoryDetail
import com.bridedor.shiyu.bean.beans.IncomeDetailBean
import com.bridedor.shiyu.bean.beans.RechargeRespDto
import com.bridedor.shiyu.bean.beans.SearchUserResult
import com.bridedor.shiyu.bean.beans.WithDrawBeanList
import com.bridedor.shiyu.bean.beans.WithDrawHistoryDeatil
import com.bridedor.shiyu.bean.beans.checkPhoneResult
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.OffsetForm
import com.bridedor.shiyu.bean.forms.PayForm
import com.bridedor.shiyu.bean.forms.WithDrawForm
import com.bridedor.shiyu.bean.forms.checkUserForm
import com.bridedor.shiyu.bean.forms.searchUserForm
import retrofit2.http.Body
import retrofit2.http.POST

interface RechargeService {

    @POST("user/pay/recharge/recom")
    suspend fun queryRecomPay(@Body form: PayForm) : Root<RechargeRespDto>

    /**
     * Returns the same IncomeDetailBean type as queryIncomeList, but from the incomeLog path
     * instead of dayLog.
     */
    @POST("acc/cash/info/incomeLog")
    suspend fun queryIncomeNewList(@Body offsetForm: OffsetForm = OffsetForm()) : Root<IncomeDetailBean>

    @POST("acc/cash/withdraw/info")
    suspend fun queryWithDrawList(@Body emptyForm: EmptyForm = EmptyForm()) : Root<WithDrawBeanList>

    @POST("acc/cash/exchange/info")
    suspend fun queryExchangeList(@Body emptyForm: EmptyForm = EmptyForm()) : Root<ExchangeBeanList>

    @POST("acc/cash/withdraw/history")
    suspend fun queryWithdrawHistory(@Body offsetForm: OffsetForm = OffsetForm()) : Root<WithDrawHistoryDeatil>

    @POST("acc/cash/info/dayLog")
    suspend fun queryIncomeList(@Body offsetForm: OffsetForm = OffsetForm()) : Root<IncomeDetailBean>

    @POST("acc/cash/withdraw/apply")
    suspend fun doWithDraw(@Body emptyForm: WithDrawForm) : Root<VoidResult>

    /**
     * Reuses WithDrawForm, so an exchange and a withdrawal send the same body shape to different
     * paths.
     */
    @POST("acc/cash/exchange/beans")
    suspend fun doExchange(@Body emptyForm: WithDrawForm) : Root<VoidResult>

    @POST("acc/cash/exchange/history")
    suspend fun queryExchangeHistory(@Body emptyForm: EmptyForm = EmptyForm()) : Root<ExchangeHistoryDetail>


    /**
     * The two transfer lookups have no default form, so callers must always build checkUserForm or
     * searchUserForm themselves.
     */
    @POST("acc/cash/transfer/check")
    suspend fun checkzzUserInfo(@Body form: checkUserForm): Root<checkPhoneResult>

    @POST("acc/cash/transfer/userInfo")
    suspend fun searchUserInfo(@Body form: searchUserForm): Root<SearchUserResult>

}
