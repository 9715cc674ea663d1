/*
 * Offers two ways to get a SocialService from Requests.create: a plain factory function and a
 * singleton callable object. Each call to either one calls Requests.create again.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

fun createSocialService() = Requests.create(SocialService::class.java)

object SocialServiceProvider : () -> SocialService {
    override fun invoke(): SocialService = Requests.create(SocialService::class.java)
}
