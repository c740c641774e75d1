/*
 * Holds what a Title shows: a required title, optional left and right subtitles and an optional
 * image icon.
 */
package ru.belnolor.design_system.components.title

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

data class TitleData(
    val title: ComponentText,
    val subtitleLeft: ComponentText? = null,
    val subtitleRight: ComponentText? = null,
    val icon: ComponentIcon.Image? = null,
)
