/*
 * Wraps a single head picture string, which has no default value.
 */
package com.bridedor.shiyu.bean.forms

class UpdateHeadForm(var headPic: String)
