/*
 * Holds pixel sizes for a fixed set of dp spacing values, each being what intDpToPx returns for
 * that dp count, computed on first read and cached afterwards.
 */
package ru.belnolor.components.view.base

import ru.belnolor.util.android.extensions.intDpToPx

object Spaces {

    /**
     * By lazy runs each conversion only once and is synchronized by default, so concurrent first
     * reads all see the same cached result.
     */
    val space2 by lazy { 2.intDpToPx() }
    val space4 by lazy { 4.intDpToPx() }
    private val space5 by lazy { 5.intDpToPx() }
    val space6 by lazy { 6.intDpToPx() }
    val space8 by lazy { 8.intDpToPx() }
    val space10 by lazy { 10.intDpToPx() }
    val space12 by lazy { 12.intDpToPx() }
    val space14 by lazy { 14.intDpToPx() }
    val space15 by lazy { 15.intDpToPx() }
    val space16 by lazy { 16.intDpToPx() }
    val space20 by lazy { 20.intDpToPx() }
    val space24 by lazy { 24.intDpToPx() }
    val space30 by lazy { 30.intDpToPx() }
    val space32 by lazy { 32.intDpToPx() }
    val space40 by lazy { 40.intDpToPx() }
    val space52 by lazy { 52.intDpToPx() }

    /** Start and end padding of a full-width button. */
    val sidePadding by lazy { 16.intDpToPx() }
}
