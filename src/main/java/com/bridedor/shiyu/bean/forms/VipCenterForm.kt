/*
 * Data holder with nullable type and trigger type strings, both null by default.
 */
package com.bridedor.shiyu.bean.forms

data class VipCenterForm(var type: String? = null, var triggerType: String? = null)
