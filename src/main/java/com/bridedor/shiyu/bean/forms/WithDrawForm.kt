/*
 * Holds a required template id, an optional type, and a bag id that defaults to empty.
 */
package com.bridedor.shiyu.bean.forms

class WithDrawForm(var tplId:Int,var type :String? = null,var bagId :String = "" )
