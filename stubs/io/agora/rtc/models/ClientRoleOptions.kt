// Stand-in for Agora RTC SDK 3.x ClientRoleOptions.
package io.agora.rtc.models

class ClientRoleOptions {
    var audienceLatencyLevel = 2
}
