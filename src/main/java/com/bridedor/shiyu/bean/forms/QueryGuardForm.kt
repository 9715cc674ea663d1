/*
 * SessionForm subclass whose program id and offset are fixed at construction.
 */
package com.bridedor.shiyu.bean.forms

class QueryGuardForm(val programId:Long,val offset:Int):SessionForm()
