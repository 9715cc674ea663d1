/*
 * Lazily builds a UserService through Requests.create on first access, then reuses it.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService

private val mUserService by lazy { Requests.create(UserService::class.java) }
