/*
 * Holds a SocialService built by Requests.create, private to this file and obtained through
 * unsafeLazy.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

private val socialService by unsafeLazy { Requests.create(SocialService::class.java) }
