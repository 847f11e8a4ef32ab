/*
 * Word-wrapping step called once per word. It never flushes the last line, so after the final word
 * the caller must add the words left in currentLine to lines.
 */
package com.obvera.rusapp.common.extensions

import android.graphics.Paint

/**
 * Adds [word] to [currentLine]. When the line with the word would be wider than [maxWidth], the
 * current line is first moved to [lines] (joined with spaces) and the word starts a new line.
 */
fun appendWordToLines(
    maxWidth: Float,
    paint: Paint,
    lines: MutableList<String>,
    currentLine: MutableList<String>,
    word: String
) {
    // An empty line always takes the word, so a word wider than maxWidth still gets its own line.
    // The width is measured with spaces, e.g. "a b" must fit, not "ab".
    if (currentLine.isNotEmpty() && paint.measureText((currentLine + word).joinToString(" ")) > maxWidth) {
        lines.add(currentLine.joinToString(" "))
        currentLine.clear()
    }
    currentLine.add(word)
}
