/*
 * Singleton function object; each invoke asks Requests to build a SocialService for network calls.
 */
package com.bridedor.shiyu.core.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

internal object GreetServiceProvider : () -> SocialService {
	override fun invoke(): SocialService {
		return Requests.create(SocialService::class.java)
	}

}
