/*
 * Holds one mutable status string, empty by default; not a data class.
 */
package com.bridedor.shiyu.bean.forms

class StatusForm(
        var status: String = ""
)
