/*
 * Obtains a HomeService by calling Requests.create with the interface class on every invoke.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.HomeService

internal object HomeServiceFactory : () -> HomeService {
    override fun invoke(): HomeService =
        Requests.create(HomeService::class.java)
}
