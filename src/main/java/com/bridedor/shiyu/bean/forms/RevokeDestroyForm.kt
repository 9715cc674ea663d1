/*
 * Holds one message string, which is empty when no argument is given.
 */
package com.bridedor.shiyu.bean.forms

class RevokeDestroyForm(var message: String = "")
