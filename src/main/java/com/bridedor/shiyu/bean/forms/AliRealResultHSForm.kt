/*
 * Carries two required strings, bytedToken and callInfoDTO, with no defaults and no value-based
 * equality.
 */
package com.bridedor.shiyu.bean.forms

class AliRealResultHSForm(
        var bytedToken: String,
        var callInfoDTO: String
)
