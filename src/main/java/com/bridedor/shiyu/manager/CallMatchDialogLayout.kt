/*
 * Supplies the layout resource for the top call-match dialog.
 */
package com.bridedor.shiyu.manager

import com.bridedor.shiyu.common.R

internal val CallMatchDialogLayout: () -> Int = { R.layout.dialog_top_video_match }
