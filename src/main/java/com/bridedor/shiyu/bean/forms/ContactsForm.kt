/*
 * Holds a user data tab type and paging offset, defaulting to an empty string and zero.
 */
package com.bridedor.shiyu.bean.forms

class ContactsForm(
        var userDataTabType : String = "",
        var offset : Int = 0
)
