/*
 * Serializable data holder pairing an auth token with a code, both empty by default.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class VerifyCodeForm(var authToken: String = "", var code: String = "") : Serializable
