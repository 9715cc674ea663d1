package com.bridedor.shiyu.bean.forms

/**
 * wordsId has no default, so each caller must pass one explicitly.
 */
class WordsIdForm (
    /**
     * 钥匙 ID     -1: 自己主页查看次数信息(不会增加查看次数)，用于检查达人相关动态
     */
    var wordsId: Long

)
