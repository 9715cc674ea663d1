/*
 * Wraps one content string, empty by default, as a data class.
 */
package com.bridedor.shiyu.bean.beans

data class RefreshPhone (var content: String = "")
