/*
 * Holds a sexType that defaults to an empty string and an optional birthday.
 */
package com.bridedor.shiyu.bean.forms

class SexForm(
    var sexType: String = "",
    var birthday: String ?= null,
)
