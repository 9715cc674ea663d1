/*
 * Collects the web addresses the app opens: fixed relative paths as compile-time constants, and
 * full URLs read from string resources through the context held by CommonInit.
 */
package com.bridedor.shiyu.constant

import com.bridedor.shiyu.common.R
import com.bridedor.shiyu.init.CommonInit

object WebUrlConstant {
    const val LEVEL_PAGE: String = "/lv/?nav=n"
    const val INTIMATE_LEVEL: String = "/il/"//亲密度
    const val BIG_PAN: String = "/ll/?nav=n"

    /**
     * Each resource-backed URL is resolved on its first read, not when the object loads, so
     * CommonInit must already hold a context by then; the first result is then cached and reused.
     */
    val INVITE_FRIEND: String by lazy {
        CommonInit.instance.getContext().getString(R.string.invite_friend_share_url)
    }
    val HELP_CENTER: String by lazy {
        CommonInit.instance.getContext().getString(R.string.help_center_url)
    }

    /**
     * Debug and release help-service URLs are both kept; nothing here chooses between them.
     */
    val HELP_SERVICE_DEBUG: String by lazy {
        CommonInit.instance.getContext().getString(R.string.help_service_url_debug)
    }

    val HELP_SERVICE_RELEASE: String by lazy {
        CommonInit.instance.getContext().getString(R.string.help_service_url_release)
    }

    val ANTI_FRAUD: String by lazy {
        CommonInit.instance.getContext().getString(R.string.anti_fraud_url)
    }

    val RED_PACKET_FLOW: String by lazy {
        CommonInit.instance.getContext().getString(R.string.red_packet_flow_url)
    }

    val SEAL_RULE: String by lazy {
        CommonInit.instance.getContext().getString(R.string.seal_rule_url)
    }

    val PERSONAL_COLLECTION_INFO: String by lazy {
        CommonInit.instance.getContext().getString(R.string.personal_collection_info_url)
    }

    val THIRD_PARTY_INFORMATION_SHARING: String by lazy {
        CommonInit.instance.getContext().getString(R.string.third_party_information_sharing_url)
    }

    val PERSONAL_PROTECTION: String by lazy {
        CommonInit.instance.getContext().getString(R.string.personal_protection_url)
    }
    val REPORT_EXAMPLE_PATH: String = "/ds?pic=web/rule/jbsl.png&full=T&title=举报示例"
    val REPORT_RECORD_PATH: String = "/report"
}
