// Stand-in for Agora RTC SDK 3.x VideoCanvas: the view a user's video would be drawn in.
package io.agora.rtc.video

import android.view.View

class VideoCanvas(val view: View?, val renderMode: Int, val uid: Int) {
    companion object {
        const val RENDER_MODE_HIDDEN = 1
    }
}
