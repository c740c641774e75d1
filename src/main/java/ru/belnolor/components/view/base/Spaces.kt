package ru.belnolor.components.view.base

import ru.belnolor.util.android.extensions.intDpToPx

/**
 * Spacing sizes in pixels. Each value is computed by intDpToPx on first access and then cached for
 * the rest of the process.
 */
object Spaces {

    val space2 by lazy { intDpToPx(dp = 2) }
    val space4 by lazy { intDpToPx(dp = 4) }
    private val space5 by lazy { intDpToPx(dp = 5) }
    val space6 by lazy { intDpToPx(dp = 6) }
    val space8 by lazy { intDpToPx(dp = 8) }
    val space10 by lazy { intDpToPx(dp = 10) }
    val space12 by lazy { intDpToPx(dp = 12) }
    val space14 by lazy { intDpToPx(dp = 14) }
    val space15 by lazy { intDpToPx(dp = 15) }
    val space16 by lazy { intDpToPx(dp = 16) }
    val space20 by lazy { intDpToPx(dp = 20) }
    val space24 by lazy { intDpToPx(dp = 24) }
    val space30 by lazy { intDpToPx(dp = 30) }
    val space32 by lazy { intDpToPx(dp = 32) }
    val space40 by lazy { intDpToPx(dp = 40) }
    val space52 by lazy { intDpToPx(dp = 52) }
}
