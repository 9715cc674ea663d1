/*
 * Names an Activity class to open, intent flags defaulting to 0, and an optional extras Bundle.
 */
package com.bridedor.shiyu.bean.beans

import android.app.Activity
import android.os.Bundle

data class JumpActivityBean(
    var next: Class<out Activity>,
    var intentFlag: Int = 0,
    var extra: Bundle? = null
)
