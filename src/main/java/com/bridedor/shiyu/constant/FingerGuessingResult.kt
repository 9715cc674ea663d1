/*
 * Rock, paper, scissors choices as lower-case strings, compared by exact value.
 */
package com.bridedor.shiyu.constant

object FingerGuessingResult {
    const val ROCK = "rock" // 石头
    const val SCISSORS = "scissors" // 剪刀
    const val PAPER = "paper" // 布
}
