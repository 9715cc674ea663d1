/*
 * Drives the app's Requests against a local TestBackend server through UserService, checking that
 * replies come back as the app's beans and that a business failure surfaces as ResponseError.
 * JUnit builds a fresh instance for each test, so each test starts its own server in the field
 * initialiser and stops it in tearDown.
 */
package com.bridedor.shiyu.net

import com.bridedor.shiyu.TestBackend
import com.bridedor.shiyu.basic.ResponseError
import com.bridedor.shiyu.bean.forms.MobileLoginForm
import com.bridedor.shiyu.net.services.UserService
import com.bridedor.shiyu.suger.dataConvert
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Requests (interceptors + converter) against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    private val server = TestBackend.start()

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun `an SMS login and a balance read come back decrypted into the app's beans`() = runBlocking {
        assertTrue(TestBackend.login(server).sessionId.isNotEmpty())
        // the balance needs the session, which goes in the encrypted x-inf header
        assertEquals(0L, Requests.create(UserService::class.java).beans().dataConvert().beans)
    }

    @Test
    fun `a business error arrives as a ResponseError with the server's code`() = runBlocking {
        val root = Requests.create(UserService::class.java).mobileLogin(MobileLoginForm(mobile = "13800000001", code = "0000"))
        // fail() throws an AssertionError, which the ResponseError catch does not take, so a login
        // that succeeds still fails the test.
        try {
            root.dataConvert(501)
            fail("a wrong code must not log in")
        } catch (e: ResponseError) {
            assertEquals(501, e.busiCode)
            assertEquals("验证码错误", e.busiMessage)
        }
    }
}
