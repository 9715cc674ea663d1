/*
 * Produces a LiveRoomService client through Requests.create each time the factory function is
 * invoked.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.LiveRoomService

object LiveRoomServiceFactory : () -> LiveRoomService {
    override fun invoke(): LiveRoomService {
        return Requests.create(LiveRoomService::class.java)
    }

}
