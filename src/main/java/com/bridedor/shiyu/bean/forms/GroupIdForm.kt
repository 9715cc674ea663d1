/*
 * Serializable holder for a single group id, which defaults to zero.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class GroupIdForm(
    var groupId: Long = 0L
) : Serializable
