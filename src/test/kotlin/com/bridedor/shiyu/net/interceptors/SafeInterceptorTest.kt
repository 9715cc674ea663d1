/*
 * Checks that SafeInterceptor catches a non-IO exception thrown by a later interceptor and
 * rethrows it as IOExceptionWrapper carrying the request URL and the original cause.
 */
package com.bridedor.shiyu.net.interceptors

import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class SafeInterceptorTest {

    @Test
    fun `a failure after it reaches the caller as an IOException naming the url`() {
        val boom = IllegalStateException("boom")
        // Application interceptors run in the order they are added, so SafeInterceptor wraps the
        // throwing one and the call fails before any connection is tried.
        val client = OkHttpClient.Builder()
            .addInterceptor(SafeInterceptor())
            .addInterceptor { throw boom }
            .build()
        try {
            client.newCall(Request.Builder().url("http://127.0.0.1:1/usr/acct/login").build()).execute()
            fail("the call should fail")
        } catch (e: IOExceptionWrapper) {
            assertTrue(e.message!!.contains("http://127.0.0.1:1/usr/acct/login"))
            assertEquals(boom, e.cause)
        }
    }
}
