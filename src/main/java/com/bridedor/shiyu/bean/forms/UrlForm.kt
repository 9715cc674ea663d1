/*
 * Wraps one mutable url; its default lets it be built without arguments.
 */
package com.bridedor.shiyu.bean.forms

data class UrlForm(
        var url:String=""
)
