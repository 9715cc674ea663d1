/*
 * Wraps a single nullable friend id, null when built with no argument.
 */
package com.bridedor.shiyu.bean.forms

class RedFriendIdForm(var friendId: Long? = null)
