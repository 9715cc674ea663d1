/*
 * Chooses whether conversation content is flattened into one line or split across several lines as
 * rich text.
 */
package com.bridedor.shiyu.constant

enum class ConversionContentType {
    NormalText, //普通的对话内容，全部转换为一行的字符串
    RichText //对话内容转换为多行来处理
}
