/*
 * The kinds of level that can go up: intimacy, user and charm.
 */
package com.bridedor.shiyu.constant

object LevelUpType {
    const val Intimate = "Intimate"
    const val User = "User"
    const val Charm = "Charm"
}
