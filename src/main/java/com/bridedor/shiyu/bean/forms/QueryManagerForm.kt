/*
 * Read-only program id and paging offset, set on top of SessionForm.
 */
package com.bridedor.shiyu.bean.forms

class QueryManagerForm(val programId:Long,val offset:Int):SessionForm()
