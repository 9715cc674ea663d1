package com.bridedor.shiyu

import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.bean.forms.UpdateInformationForm
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.interceptors.HeaderInfoHelper
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.RSAUtils
import com.bridedor.shiyu.viewmodel.saveLoginSession
import kotlinx.coroutines.runBlocking

/**
 * Test support: a backend stand-in on 127.0.0.1 with the started app pointed at it, and a user logged in
 * through the app's own services and session handling (as PhoneNumLoginViewModel and FillInformation do).
 */
object TestBackend {

    fun start(): BackendServer = BackendServer().start(0).also {
        CommonInit.getInstance().baseUrl = it.baseUrl
        HeaderInfoHelper.publicKey = RSAUtils.getPublicKey(it.publicKey)
    }

    /** SMS login; a new account is registered (sex, nickname) so that the app goes on to its main screen. */
    fun login(server: BackendServer, mobile: String = "13800000001", sex: String = "Male"): Session = runBlocking {
        val users = Requests.create(UserService::class.java)
        users.startGetValidCode(GetValidCode(mobile)).dataConvert()
        var session = users.mobileLogin(MobileLoginForm(mobile = mobile, code = server.smsCode(mobile)!!)).dataConvert()
        saveLoginSession(session)
        if (!session.regComplete) {
            users.updateInformation(UpdateInformationForm(nickname = "测试$mobile", sex = sex, birthDate = "2000-01-01")).dataConvert()
            users.startGetValidCode(GetValidCode(mobile)).dataConvert()
            session = users.mobileLogin(MobileLoginForm(mobile = mobile, code = server.smsCode(mobile)!!)).dataConvert()
            saveLoginSession(session)
        }
        session
    }
}
