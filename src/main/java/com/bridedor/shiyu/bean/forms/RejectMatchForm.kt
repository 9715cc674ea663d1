/*
 * Holds a string invite id and a friend id, with no defaults.
 */
package com.bridedor.shiyu.bean.forms

class RejectMatchForm(var inviteId: String, var friendId: Long)
