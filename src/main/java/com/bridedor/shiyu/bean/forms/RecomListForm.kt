/*
 * Holds two optional offsets, both null unless the caller sets them.
 */
package com.bridedor.shiyu.bean.forms

class RecomListForm(var offset: Int? = null, var realOffset: Int? = null)
