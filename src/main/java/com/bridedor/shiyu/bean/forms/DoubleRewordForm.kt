/*
 * Carries a dayIndex and transId, both required and both strings.
 */
package com.bridedor.shiyu.bean.forms

class DoubleRewordForm(
    var dayIndex: String,
    var transId: String
)
