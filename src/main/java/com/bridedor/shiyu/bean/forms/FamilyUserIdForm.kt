/*
 * Serializable data class where familyId and userId both default to 0L, so on the JVM it also gets
 * a no-argument constructor.
 */
package com.bridedor.shiyu.bean.forms

import java.io.Serializable

data class FamilyUserIdForm(
        var familyId: Long = 0L,
        var userId: Long = 0L
) : Serializable {}
