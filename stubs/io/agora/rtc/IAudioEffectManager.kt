// Stand-in for Agora RTC SDK 3.x IAudioEffectManager (the app only holds it).
package io.agora.rtc

interface IAudioEffectManager
