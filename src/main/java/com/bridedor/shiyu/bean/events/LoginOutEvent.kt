package com.bridedor.shiyu.bean.events

//下线了
class LoginOutEvent
