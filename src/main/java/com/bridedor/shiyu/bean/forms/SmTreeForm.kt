/*
 * Keeps mystery as a string that defaults to the literal "False", not a Boolean.
 */
package com.bridedor.shiyu.bean.forms

class SmTreeForm(
    var mystery: String = "False"
)
