/*
 * SessionForm subclass carrying one required integer pk id.
 */
package com.bridedor.shiyu.bean.forms

class RejectPkForm(var pkId: Int) : SessionForm()
