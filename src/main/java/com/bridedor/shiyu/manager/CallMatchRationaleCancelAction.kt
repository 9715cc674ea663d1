/*
 * No-op cancel action for the permission explanation dialog.
 */
package com.bridedor.shiyu.manager

internal val CallMatchRationaleCancelAction: () -> Unit = {}
