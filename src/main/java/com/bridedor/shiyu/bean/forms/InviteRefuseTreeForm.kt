/*
 * Holds a friend id string and an agreeOrRefuse string that defaults to "False".
 */
package com.bridedor.shiyu.bean.forms

class InviteRefuseTreeForm(var friendId:String = "",
                           var agreeOrRefuse: String = "False",)
