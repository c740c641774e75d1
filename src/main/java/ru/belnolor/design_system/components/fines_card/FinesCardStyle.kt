/*
 * Holds the amount text color for FinesCard; create falls back to R.color.fines_card_amount when
 * no color resource is given.
 */
package ru.belnolor.design_system.components.fines_card

import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams

data class FinesCardStyle(
	val amount: ColorParams,
) {
	companion object {
		fun create(amountColor: Int? = null): FinesCardStyle =
			FinesCardStyle(ColorParams(amountColor ?: R.color.fines_card_amount))
	}
}
