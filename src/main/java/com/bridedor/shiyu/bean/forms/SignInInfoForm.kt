/*
 * Holds one required queryType string, with no default.
 */
package com.bridedor.shiyu.bean.forms

class SignInInfoForm(
    var queryType: String
)
