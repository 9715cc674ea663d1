/*
 * Holds one find type string that every caller must supply, since it has no default.
 */
package com.bridedor.shiyu.bean.forms

class MyTagForm(var findType: String)
