/*
 * Pairs the words text with its wordsId; the constructor requires both.
 */
package com.bridedor.shiyu.bean.forms

class UpdateWordsForm{
    var words : String
    var wordsId : Long
    constructor(words:String,wordsId:Long){
        this.words = words
        this.wordsId = wordsId
    }
}
