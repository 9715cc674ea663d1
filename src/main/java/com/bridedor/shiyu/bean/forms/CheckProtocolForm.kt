/*
 * Serializable class with one targetType string that has no default and must be passed in.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

class CheckProtocolForm(
    var targetType: String
): Serializable
