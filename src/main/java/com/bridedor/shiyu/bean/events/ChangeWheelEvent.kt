/*
 * Carries one mutable uuid string, which is empty when it is not given.
 */
package com.bridedor.shiyu.bean.events

class ChangeWheelEvent(
        var uuid: String = ""
)
