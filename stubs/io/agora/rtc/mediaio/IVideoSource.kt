// Stand-in for Agora RTC SDK 3.x IVideoSource: a custom video source (frames are not sent from this host).
package io.agora.rtc.mediaio

interface IVideoSource
