package ru.belnolor.util.android.extensions

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * Lays out the whole text centered within width pixels, without the extra font padding above the
 * first line and below the last.
 */
fun TextPaint.createStaticLayout(text: CharSequence, width: Int): StaticLayout = StaticLayout
    .Builder
    .obtain(text, 0, text.length, this, width)
    .setAlignment(Layout.Alignment.ALIGN_CENTER)
    .setIncludePad(false)
    .build()
