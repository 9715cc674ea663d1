/*
 * Every call asks Requests to create a SocialService implementation that the view model can call.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

internal object SocialServiceFactory {
    operator fun invoke() = Requests.create(SocialService::class.java)
}
