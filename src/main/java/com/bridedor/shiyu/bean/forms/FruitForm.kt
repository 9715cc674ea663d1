/*
 * Holds fruitCount and fruitTime as longs, both defaulting to zero.
 */
package com.bridedor.shiyu.bean.forms

class FruitForm(
        var fruitCount: Long = 0L,
        var fruitTime: Long = 0L
)
