/*
 * Holds the screen's data state and the id of the action being processed, or null.
 */
package ru.belnolor.cars_selling.presentation

import ru.belnolor.common.domain.ScreenState

data class CarsSellingViewPayload(
    val dataState: ScreenState<*>,
    val processingActionId: String?
)
