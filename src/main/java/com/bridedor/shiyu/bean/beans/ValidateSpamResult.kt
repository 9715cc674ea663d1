/*
 * Mutable holder for a spam-validation result; every field has a default, so an instance can be
 * created empty and filled in.
 */
package com.bridedor.shiyu.bean.beans

class ValidateSpamResult {

    /**
     * success
     * HIT_BLOCK
     * HIT_RATE_LIMIT
     */
    var resultCode: String = ""
    /**
     * Null when absent, unlike resultCode.
     */
    var callbackInitJson: String? = null
    var callbackType: String? = null

    /**
     * 语音播报剩余的时间长度
     */
    var speakTtl: Long = 0

    /**
     * new_content
     * origin_content
     * 文本审核的策略-覆盖文本的策略：如果是new_content，使用NewContent替换原文本内容；如果是origin_content，使用原始的TextToValidate内容
     */
    var newContent: String? = null
}
