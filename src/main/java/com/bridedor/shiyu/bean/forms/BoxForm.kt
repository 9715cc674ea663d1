/*
 * A friend id and a level; both are nullable but default to zero and an empty string rather than
 * null.
 */
package com.bridedor.shiyu.bean.forms

class BoxForm(
    var friendId: Long? = 0,
    var level: String? = ""
)
