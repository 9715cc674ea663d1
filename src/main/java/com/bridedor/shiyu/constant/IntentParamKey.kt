package com.bridedor.shiyu.constant

/**
 * Intent / Bundle 参数的键，取 name 作为键名。
 */
enum class IntentParamKey {
    TYPE, TAB_TYPE, BEAN, ID, POST_ID, EXTRA_FLAG_GO_HOME, USER_ID, TARGET_INDEX,
    CONTENT, POSITION, OPEN_OPERATE, SYS_MSG_ID, NUMBER, TIPS
}
