/*
 * Either there is no active rent, or there is an active rent wrapping a Rent.
 */
package ru.belnolor.rent.domain.entity

sealed class RentStatus {
    object NoRent : RentStatus()

    /**
     * The internal constructor and property limit creation and reading to this module.
     */
    data class InRent internal constructor(
        internal val rent: Rent,
    ) : RentStatus()
}
