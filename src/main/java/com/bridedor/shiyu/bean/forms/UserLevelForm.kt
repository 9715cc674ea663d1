/*
 * Holds a single required, read-only level type string with no default.
 */
package com.bridedor.shiyu.bean.forms

class UserLevelForm(val levelType: String)
