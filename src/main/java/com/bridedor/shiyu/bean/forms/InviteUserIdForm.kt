/*
 * Holds one Long inviteUserId, which is zero unless a value is given.
 */
package com.bridedor.shiyu.bean.forms

class InviteUserIdForm(
    var inviteUserId:Long = 0L
)
