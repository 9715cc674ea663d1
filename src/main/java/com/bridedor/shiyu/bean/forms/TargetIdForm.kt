package com.bridedor.shiyu.bean.forms

/**
 * 接受者ID
 */
class TargetIdForm(var targetUserId :Long) {
}
