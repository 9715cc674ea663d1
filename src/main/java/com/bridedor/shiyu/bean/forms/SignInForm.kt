/*
 * Holds a required Int dayIndex, and no range is checked here.
 */
package com.bridedor.shiyu.bean.forms

class SignInForm(
    var dayIndex: Int
)
