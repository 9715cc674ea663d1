/*
 * Holds one required popType string, with no default value.
 */
package com.bridedor.shiyu.bean.forms

class SignAwardActPopForm(
    var popType: String
)
