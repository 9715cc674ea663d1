/*
 * Offset is required, while tagId is nullable and null when omitted.
 */
package com.bridedor.shiyu.bean.forms

class LikeForm(var offset: Int, var tagId: Int? = null)
