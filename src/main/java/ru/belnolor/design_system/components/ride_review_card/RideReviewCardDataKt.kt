/*
 * Chooses the default star colors for the ride review card by theme. ConfigurationDs.isLightTheme
 * picks the light or dark active color for pressed and selected stars, while both sets share the
 * same default color. The theme is read again on each call to getDefaultColors.
 */
@file:JvmName("RideReviewCardDataKt")

package ru.belnolor.design_system.components.ride_review_card

import ru.belnolor.design_system.ConfigurationDs
import ru.belnolor.design_system.R
import ru.belnolor.design_system.data.ColorParams

fun getDefaultColors(): ColorParams = selectColors()

private fun lightColors(): ColorParams =
    ColorParams(
        defaultColor = R.color.ride_review_star_default,
        pressedDefault = R.color.ride_review_star_active_light,
        selected = R.color.ride_review_star_active_light
    )

private fun darkColors(): ColorParams =
    ColorParams(
        defaultColor = R.color.ride_review_star_default,
        pressedDefault = R.color.ride_review_star_active_dark,
        selected = R.color.ride_review_star_active_dark
    )

private fun selectColors(): ColorParams {
    return if (ConfigurationDs.isLightTheme) {
        lightColors()
    } else {
        darkColors()
    }
}
