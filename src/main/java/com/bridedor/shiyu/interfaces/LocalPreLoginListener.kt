/*
 * Callback that receives whether pre-login succeeded; FastLoginManager calls it with false when
 * its init or availability check fails.
 */
package com.bridedor.shiyu.interfaces

interface LocalPreLoginListener {
    fun preLoginResult(success:Boolean)
}
