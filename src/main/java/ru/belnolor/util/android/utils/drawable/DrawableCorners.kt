/*
 * Holds four corner radii, clockwise from top-left; the extra constructors give all corners one
 * radius or split top from bottom, and defaultRadius converts 20 dp once.
 */
package ru.belnolor.util.android.utils.drawable

import ru.belnolor.util.android.extensions.intDpToPx

data class DrawableCorners(
    val topLeft: Float,
    val topRight: Float,

    val bottomRight: Float,
    val bottomLeft: Float,
) {

    companion object {

        val defaultRadius: Int by lazy { computeDefaultRadius() }

        private fun computeDefaultRadius(): Int = 20.intDpToPx()
    }

    constructor(radius: Float) : this(radius, radius, radius, radius)

    constructor(top: Float, bottom: Float) : this(top, top, bottom, bottom)
}
