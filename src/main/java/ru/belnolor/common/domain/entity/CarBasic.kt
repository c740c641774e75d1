package ru.belnolor.common.domain.entity

/**
 * A car as shown in lists and errors: its title, plate number, the action on the number and icon.
 */
data class CarBasic(
    val title: String,
    val number: String,
    val status: UiBlockAction?,
    val iconUrl: String,
)
