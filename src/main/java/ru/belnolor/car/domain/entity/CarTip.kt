/*
 * Tip entry with priority, title, optional icon, colors, background and action.
 */
package ru.belnolor.car.domain.entity

import ru.belnolor.common.domain.entity.Background
import ru.belnolor.common.domain.entity.UiBlockAction

data class CarTip(
    val id: String,
    val priority: Int,
    val title: String,
    val iconUrl: String?,
    val arrowColor: Int?,
    val background: Background?,
    val action: UiBlockAction?,
    val type: String?,
    val iconWidth: Int?
) {
    companion object {}

    /**
     * True only when type is exactly "chip"; a null or any other type gives false.
     */
    val isChip: Boolean
        get() = type == "chip"
}
