package com.bridedor.shiyu.constant

/**
 * Reordering these entries changes their ordinals and their natural sort order.
 */
enum class PayResult {
    IS_PAY,         // 商品已支付，补单
    PAY_SUCCESS,    // 支付成功
    PAY_CANCEL,     // 支付取消
    PAY_FAIL,       // 支付失败
    PAY_REPETITION  // 禁止重复下单
}
