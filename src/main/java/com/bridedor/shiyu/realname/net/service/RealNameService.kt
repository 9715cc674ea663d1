/*
 * Declares Retrofit suspend endpoints for real-name verification; each posts one form as the JSON
 * body and returns the reply wrapped in Root. The realNameCertifyId and realNameResult paths are
 * each declared twice with different body and response types, so the same endpoint can be called
 * with RealNameForm or with the Ali forms. The v2 and VolcEngine paths are separate endpoints.
 */
package com.bridedor.shiyu.realname.net.service

import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.bean.forms.AliRealResultForm
import com.bridedor.shiyu.bean.forms.AliRealResultHSForm
import com.bridedor.shiyu.bean.forms.RealNameBeanHS
import com.bridedor.shiyu.realname.net.bean.AliRealNameBean
import com.bridedor.shiyu.realname.net.bean.RealNameBean
import com.bridedor.shiyu.realname.net.bean.RealNameBeanAli
import com.bridedor.shiyu.realname.net.bean.RealNameBeanTx
import com.bridedor.shiyu.realname.net.form.AliRealHSNameForm
import com.bridedor.shiyu.realname.net.form.AliRealNameForm
import com.bridedor.shiyu.realname.net.form.RealNameForm

import retrofit2.http.Body
import retrofit2.http.POST

interface RealNameService {
    @POST("usr/acct/auth/realNameCertifyId")
    suspend fun getRealNameToken(@Body form: RealNameForm): Root<RealNameBean>

    @POST("usr/acct/auth/realNameResult")
    suspend fun getRealNameResult(@Body form: RealNameForm): Root<RealNameBean>

    @POST("usr/acct/auth/getCertificationToken/v2")
    suspend  fun getCertificationToken2(@Body form:RealNameForm):Root<RealNameBeanTx>

    @POST("usr/acct/auth/saveCertificationRes/v2")
    suspend  fun saveCertificationRes2(@Body form:RealNameForm):Root<RealNameBean>

    /**
     * Same path as getRealNameToken, but sends AliRealNameForm, which adds metaInfo, and parses
     * the reply as RealNameBeanAli.
     */
    @POST("usr/acct/auth/realNameCertifyId")
    suspend fun getCertificationTokenbyAli(@Body form:AliRealNameForm):Root<RealNameBeanAli>

    @POST("usr/acct/auth/realNameResult")
    suspend  fun saveCertificationResbyAli(@Body form:AliRealResultForm):Root<AliRealNameBean>

    /**
     * The VolcEngine paths take the HS forms, which carry only name and certificate number.
     */
    @POST("usr/acct/auth/realNameByVolcEngine")
    suspend fun getCertificationTokenbyHS(@Body form:AliRealHSNameForm):Root<RealNameBeanHS>
    @POST("usr/acct/auth/realNameResultByVolcEngine")
    suspend  fun saveCertificationResbyHS(@Body form:AliRealResultHSForm):Root<AliRealNameBean>

}
