/*
 * Lazily builds a SocialService through Requests.create on first access, then reuses it.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

private val mSocialService by lazy { Requests.create(SocialService::class.java) }
