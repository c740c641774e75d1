/*
 * Describes one payment's details: identity, rent, car, display blocks and optional payment info,
 * tagged by a sealed Type.
 */
package ru.belnolor.rents_history.domain.entity

import ru.belnolor.common.domain.entity.CarBasic
import ru.belnolor.common.domain.entity.UiBlock

data class HistoryPaymentDetailsData(
    val id: String,
    val type: Type,
    val rentId: String,
    val violatedAt: ViolatedAt,
    val car: CarBasic,
    val blocks: List<UiBlock>,
    val payInfo: PayInfo?
) {
    sealed class Type {
        data object TollRoad : Type()

        data object Penalty : Type()

        data object Violation : Type()

        data object Subscription : Type()

        /**
         * Keeps the raw string for any type outside the four fixed objects.
         */
        data class Unknown(val value: String) : Type()
    }
}
