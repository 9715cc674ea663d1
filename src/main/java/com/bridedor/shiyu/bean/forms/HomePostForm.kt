/*
 * Offset and a nullable list type must both be passed, while post type defaults to "Normal".
 */
package com.bridedor.shiyu.bean.forms

class HomePostForm(
    var offset: Int,
    var listType: String?,
    var postType: String? = "Normal",
)
