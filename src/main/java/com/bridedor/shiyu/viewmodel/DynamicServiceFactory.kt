/*
 * Obtains a DynamicService by calling Requests.create with the interface class on every invoke.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.DynamicService

internal object DynamicServiceFactory : () -> DynamicService {
    override fun invoke(): DynamicService =
        Requests.create(DynamicService::class.java)
}
