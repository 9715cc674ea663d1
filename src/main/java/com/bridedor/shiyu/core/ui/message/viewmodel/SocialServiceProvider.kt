/*
 * Supplies a SocialService as a function object, obtaining it from Requests.create on every
 * invocation.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

internal object SocialServiceProvider : () -> SocialService {
    override operator fun invoke(): SocialService {
        return Requests.create(SocialService::class.java)
    }
}
