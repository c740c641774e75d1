/*
 * Describes a screen rectangle inset from the full display by fixed side, top and bottom margins,
 * and exposes its left, top, width and height in pixels.
 */
package ru.belnolor.cars.presentation.data

import android.content.res.Resources
import android.graphics.Rect
import ru.belnolor.util.android.extensions.intDpToPx

class PoiFrame {

    private val sideMargin: Int by lazy { 46.intDpToPx() }
    private val topMargin: Int by lazy { 150.intDpToPx() }
    private val bottomMargin: Int by lazy { 98.intDpToPx() }

    /**
     * Built once from the system display metrics when the object is created, so later size changes
     * are not picked up. Width comes out as the display width minus twice the side margin.
     */
    private val bounds = Rect(
        /* left */ sideMargin,
        /* top */ topMargin,
        /* right */ Resources.getSystem().displayMetrics.widthPixels - sideMargin,
        /* bottom */ Resources.getSystem().displayMetrics.heightPixels - bottomMargin
    )

    val left: Int get() = bounds.left
    val top: Int get() = bounds.top
    val width: Int get() = bounds.width()
    val height: Int get() = bounds.height()
}
