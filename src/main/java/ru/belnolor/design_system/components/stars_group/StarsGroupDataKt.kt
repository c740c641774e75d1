/*
 * Picks the default star colours. Both palettes use primary100 for unselected stars and differ
 * only in the selected and pressed colour. ConfigurationDs.hasAlternateColors() makes that choice
 * on every call, so each StarsGroupData built without colours reads it again.
 */
@file:JvmName("StarsGroupDataKt")

package ru.belnolor.design_system.components.stars_group

import ru.belnolor.design_system.ConfigurationDs
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams

internal fun defaultColors(): ColorParams {
    val hasAlternateColors = ConfigurationDs.hasAlternateColors()

    return if (hasAlternateColors) alternateColors() else standardColors()
}

private fun alternateColors() = ColorParams(
    defaultColor = R.color.primary100,
    selected = R.color.primary300,
    pressedDefault = R.color.primary300
)

private fun standardColors() = ColorParams(
    defaultColor = R.color.primary100,
    selected = R.color.accent,
    pressedDefault = R.color.accent
)
