// Stand-in for Agora RTC SDK 3.x: the Constants the app passes.
package io.agora.rtc

object Constants {
    const val CHANNEL_PROFILE_LIVE_BROADCASTING = 1
    const val CLIENT_ROLE_BROADCASTER = 1
    const val AUDIO_PROFILE_DEFAULT = 0
    const val AUDIO_SCENARIO_DEFAULT = 0
}
