/*
 * Serializable data class with a single Boolean result that stays false unless set.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class AliRealNameBean(var result: Boolean = false
) : Serializable
