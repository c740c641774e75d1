package ru.belnolor.poi.domain.entity

import ru.belnolor.common.domain.entity.UiBlockAction

/**
 * What opening a point does: the action to run for it.
 */
data class PoiDetails(
    val id: String,
    val action: UiBlockAction?,
)
