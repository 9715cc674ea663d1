package com.bridedor.shiyu.bean.events

import java.io.Serializable

/**关闭
 */
class HideBirdEvent : Serializable
