/*
 * Dismiss hook that clears the remind-showing flag set during dialog setup.
 */
package com.bridedor.shiyu.manager

internal val AnonymousVoiceDismissAction: () -> Unit = {
    TopDialogManager.setRemindShow(false)
}
