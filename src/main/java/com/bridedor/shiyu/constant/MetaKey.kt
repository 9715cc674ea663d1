/*
 * Key for the in-package channel; its value INNER_CHANNEL differs from the name.
 */
package com.bridedor.shiyu.constant

object MetaKey {
    /**
     * 包内渠道
     */
    const val DOWNLOAD_CHANNEL = "INNER_CHANNEL"
}
