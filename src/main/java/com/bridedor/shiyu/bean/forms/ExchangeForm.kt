/*
 * Wraps a single required integer prodId in a mutable field.
 */
package com.bridedor.shiyu.bean.forms

class ExchangeForm(
    var prodId: Int
)
