/*
 * Holds one friend id that defaults to zero; as a plain class it gets no generated equals or copy.
 */
package com.bridedor.shiyu.bean.forms

class BagForm(
    var friendId: Long = 0
)
