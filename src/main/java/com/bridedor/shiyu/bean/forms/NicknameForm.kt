package com.bridedor.shiyu.bean.forms

import java.io.Serializable

/**
 * 昵称校验
 */
class NicknameForm : Serializable
