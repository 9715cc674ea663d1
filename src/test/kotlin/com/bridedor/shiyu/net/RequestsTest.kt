package com.bridedor.shiyu.net

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.basic.Root
import com.bridedor.shiyu.basic.VoidResult
import com.bridedor.shiyu.bean.beans.BeansData
import com.bridedor.shiyu.bean.forms.EmptyForm
import com.bridedor.shiyu.bean.forms.GetValidCode
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.database.table.Session
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.net.interceptors.HeaderInfoHelper
import com.bridedor.shiyu.stub.server.BackendServer
import com.bridedor.shiyu.suger.dataConvert
import com.bridedor.shiyu.utils.RSAUtils
import com.bridedor.shiyu.utils.SessionUtils
import com.bridedor.shiyu.utils.SharedPreferencesUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's Requests (interceptors + converter) against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestsTest {
    // the UserService endpoints the test needs
    interface Api {
        @POST("usr/acct/sendSmsCode")
        suspend fun startGetValidCode(@Body form: GetValidCode): Root<VoidResult>

        @POST("usr/acct/login")
        suspend fun mobileLogin(@Body form: MobileLoginForm): Root<Session>

        @POST("usr/acct/info/beans")
        suspend fun beans(@Body form: EmptyForm = EmptyForm()): Root<BeansData>
    }

    private val server = BackendServer().start(0)
    private val mobile = "13800000001"

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        CommonInit.getInstance().initContext(app)
        SharedPreferencesUtils.init(app)
        MMKV.initialize(app)
        ARouter.init(app)
        CommonInit.getInstance().baseUrl = server.baseUrl
        HeaderInfoHelper.publicKey = RSAUtils.getPublicKey(server.publicKey)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun `an SMS login and a balance read come back decrypted into the app's beans`() = runBlocking {
        val service = Requests.create(Api::class.java)
        service.startGetValidCode(GetValidCode(mobile)).dataConvert()
        val session = service.mobileLogin(MobileLoginForm(mobile = mobile, code = server.smsCode(mobile)!!)).dataConvert()
        assertTrue(session.sessionId.isNotEmpty())
        SessionUtils.saveSession(session)

        // the balance needs the session, which goes in the encrypted x-inf header
        assertEquals(0L, service.beans().dataConvert().beans)
    }

    @Test
    fun `a business error arrives as a ResponseError with the server's code`() = runBlocking {
        val root = Requests.create(Api::class.java).mobileLogin(MobileLoginForm(mobile = mobile, code = "0000"))
        try {
            root.dataConvert(501)
            fail("a wrong code must not log in")
        } catch (e: ResponseError) {
            assertEquals(501, e.busiCode)
            assertEquals("验证码错误", e.busiMessage)
        }
    }
}
