/*
 * Sets the candidate size on the edit text's textPaint and measures all of the text as one line,
 * one font spacing high. Returns -1 if that box fits and 1 otherwise, never 0. editText must be
 * set first.
 */
package ru.belnolor.components.edittext

import android.graphics.RectF

class AutoFitEditTextSizeTester : AutoFitEditText.SizeTester {

    private var textBounds: RectF = RectF()
    lateinit var editText: AutoFitEditText

    override fun testSize(suggestedSize: Int, availableSpace: RectF): Int {
        editText.textPaint.textSize = suggestedSize.toFloat()
        val text = editText.text.toString()
        textBounds.bottom = editText.textPaint.getFontSpacing()
        textBounds.right = editText.textPaint.measureText(text)
        textBounds.offsetTo(0f, 0f)
        return if (availableSpace.contains(textBounds)) -1 else 1
    }
}
