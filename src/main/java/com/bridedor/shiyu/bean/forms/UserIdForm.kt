/*
 * Wraps a nullable userId that stays null unless a value is given.
 */
package com.bridedor.shiyu.bean.forms

class UserIdForm(
                 val userId : Long? = null
)
