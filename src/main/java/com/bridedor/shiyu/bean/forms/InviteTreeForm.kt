/*
 * Holds a single friend id as a string, empty by default.
 */
package com.bridedor.shiyu.bean.forms

class InviteTreeForm(var friendId:String = "",)
