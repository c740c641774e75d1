/*
 * Holds common dimensions in pixels, each converted from dp once, on first read, and then cached
 * by lazy.
 */
package ru.belnolor.components.view.base

import ru.belnolor.util.android.extensions.intDpToPx

object Sizes {
    /**
     * A cached value keeps the density seen on its first access, even if the density changes
     * later.
     */
    private val dp8 by lazy { 8.intDpToPx() }
    val dp16 by lazy { 16.intDpToPx() }
    val dp20 by lazy { 20.intDpToPx() }
    val dp24 by lazy { 24.intDpToPx() }
    val dp28 by lazy { 28.intDpToPx() }
    val dp32 by lazy { 32.intDpToPx() }
    val dp40 by lazy { 40.intDpToPx() }
    val dp60 by lazy { 60.intDpToPx() }
    val dp64 by lazy { 64.intDpToPx() }
    val dp96 by lazy { 96.intDpToPx() }

    /** The icon size of a list item. */
    val listIconSize get() = dp24
}
