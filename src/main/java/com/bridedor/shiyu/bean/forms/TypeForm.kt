/*
 * Holds a type filter plus offset and limit paging, limit defaulting to twenty.
 */
package com.bridedor.shiyu.bean.forms

class TypeForm(
    var type: String = "",
    var offset: Int = 0,
    var limit: Int = 20
)
