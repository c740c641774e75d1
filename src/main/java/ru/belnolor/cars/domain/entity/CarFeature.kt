/*
 * Holds one car feature's display data; colours are strings and the action may be null.
 */
package ru.belnolor.cars.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

data class CarFeature(
    val id: String,
    val title: String,
    val backgroundColor: String,
    val arrowColor: String,
    val iconUrl: String,
    val action: UiBlockAction?
)
