/*
 * Holds a UserService built by Requests.create, private to this file and obtained through
 * unsafeLazy.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService

private val userService by unsafeLazy { Requests.create(UserService::class.java) }
