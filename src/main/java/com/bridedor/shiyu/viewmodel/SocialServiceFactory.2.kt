/*
 * Lambda that builds a new SocialService from Requests each time it is invoked.
 */
package com.bridedor.shiyu.viewmodel

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.SocialService

val SocialServiceFactory = { Requests.create(SocialService::class.java) }               //  创建网络服务对象
