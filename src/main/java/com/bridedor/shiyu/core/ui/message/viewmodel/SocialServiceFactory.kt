/*
 * Asks Requests.create for a SocialService each time this factory is invoked.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

internal fun socialServiceFactory() = Requests.create(SocialService::class.java)
