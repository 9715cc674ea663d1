/*
 * Supplies a UserService as a function object by calling Requests.create each time it is invoked.
 */
package com.bridedor.shiyu.core.ui.message.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.UserService

internal object UserServiceProvider : () -> UserService {
    override operator fun invoke(): UserService {
        return Requests.create(UserService::class.java)
    }
}
