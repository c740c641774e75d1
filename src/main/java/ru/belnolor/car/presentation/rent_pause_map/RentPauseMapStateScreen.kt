/*
 * A sealed set of screen states for the rent pause map. Three states carry an address, Error
 * carries an optional message, and NotAllowedByZoom and Checking carry no data.
 */
package ru.belnolor.car.presentation.rent_pause_map

public sealed class RentPauseMapStateScreen {
    public data class Ok(public val address: String) : RentPauseMapStateScreen()

    public data class CheckingRestrictions(public val address: String) : RentPauseMapStateScreen()

    public data object NotAllowedByZoom : RentPauseMapStateScreen()

    public data class Error(public val message: String?) : RentPauseMapStateScreen()

    public data class ProcessingRentPauseActions(
        public val address: String,
    ) : RentPauseMapStateScreen()

    public data object Checking : RentPauseMapStateScreen()
}
