/*
 * Promo card width choices, each wrapping a component width: full, or a fixed pixel width that
 * defaults to 240 dp converted.
 */
package ru.belnolor.design_system.components.promo_card

import ru.belnolor.design_system.data.ComponentWidthMode
import ru.belnolor.util.android.extensions.intDpToPx

sealed class PromoCardWidthMode(val mode: ComponentWidthMode) {

    object Full : PromoCardWidthMode(ComponentWidthMode.Full)

    data class Fix(val width: Int = 240.intDpToPx()) : PromoCardWidthMode(ComponentWidthMode.Exact(width))
}
