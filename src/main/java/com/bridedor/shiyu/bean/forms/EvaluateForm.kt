/*
 * Serializable holder pairing a required friendId with content text.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class EvaluateForm(
    var friendId: Long,
    var content: String
) : Serializable
