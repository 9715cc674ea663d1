/*
 * Data holder pairing a head picture string with a check string, both required.
 */
package com.bridedor.shiyu.bean.forms

data class UserUpdateHeadForm(var headPic: String, var check: String)
