/*
 * Wraps one required words string in a Serializable class so it can travel wherever Serializable
 * is expected.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class AddWordsForm(
        var words: String
) : Serializable
