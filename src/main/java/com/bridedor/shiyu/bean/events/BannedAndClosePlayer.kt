/*
 * Carries a nullable Long programId, null by default, in a Serializable class.
 */
package com.bridedor.shiyu.bean.events

import java.io.Serializable

class BannedAndClosePlayer(var programId: Long? = null) : Serializable
