package ru.belnolor.cars.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * A car option's tour: a title, a hint with an action, and the regions the tour runs to.
 */
data class DelikTourItem(
    val title: String,
    val subtitle: String,
    val hint: DelikTourHint,
    val regions: List<DelikTourRegion>,
)

data class DelikTourHint(
    val title: String,
    val icon: String,
    val action: UiBlockAction?,
)

data class DelikTourRegion(
    val id: String,
    val name: String,
)
