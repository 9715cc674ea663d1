/*
 * Holds a nullable group id, order type and offset, each null unless given.
 */
package com.bridedor.shiyu.bean.forms

class GroupPostForm(var groupId: Long? = null, var orderType: String? = null, var offset: Int? = null)
