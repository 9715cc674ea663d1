package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

object SocialServiceProvider : () -> SocialService {
    /**
     * Each call runs Requests.create again; this object caches nothing.
     */
    override fun invoke(): SocialService = Requests.create(SocialService::class.java)
}
