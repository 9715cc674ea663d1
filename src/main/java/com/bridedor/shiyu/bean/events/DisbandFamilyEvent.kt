/*
 * Carries a mutable Long roomId, which is 0 when not supplied, in a Serializable class.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class DisbandFamilyEvent(var roomId: Long = 0): Serializable
