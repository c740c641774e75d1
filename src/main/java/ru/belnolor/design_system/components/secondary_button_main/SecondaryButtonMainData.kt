package ru.belnolor.design_system.components.secondary_button_main

import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText

/**
 * The two states of the secondary main button: its content, or a loader in its place.
 */
sealed class SecondaryButtonMainData {

    data class Content(
        val title: ComponentText,
        val subtitle: ComponentText? = null,
        val icon: ComponentIcon.Image? = null,
        val enabled: Boolean = true,
    ) : SecondaryButtonMainData()

    data object Loading : SecondaryButtonMainData()
}
