/*
 * Trims whitespace, strips trailing dots, then trims whitespace again from both ends by scanning
 * in from the front and then from the back. For example, "  Hi there. .  " becomes "Hi there.".
 */
package com.calvara.app.core.ui

fun String.trimTrailing(): String {
    val result = trim().trimEnd('.')
    var length = result.length - 1
    var startIndex = 0
    var endIndex = length
    var matchOrNull = true
    while (startIndex <= endIndex) {
        val index = if (matchOrNull) startIndex else endIndex
        val it = result[index]
        val result2 = it.isWhitespace()
        if (matchOrNull) {
            if (!result2) matchOrNull = false
            else startIndex++
        } else {
            if (!result2) break
            endIndex--
        }
    }
    return result.subSequence(startIndex, endIndex + 1).toString()
}
