/*
 * Lazily builds a LiveRoomService through Requests.create on first access, then reuses it.
 */
package com.bridedor.shiyu.core.ui.live

import com.bridedor.shiyu.net.Requests
import com.bridedor.shiyu.net.services.LiveRoomService

private val liveService by lazy { Requests.create(LiveRoomService::class.java) }
