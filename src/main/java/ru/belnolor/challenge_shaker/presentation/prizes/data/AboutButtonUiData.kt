/*
 * Holds the icon image for an about button as its single field.
 */
package ru.belnolor.challenge_shaker.presentation.prizes.data

import ru.belnolor.design_system.data.ComponentIcon

data class AboutButtonUiData(
    val icon: ComponentIcon.Image,
)
