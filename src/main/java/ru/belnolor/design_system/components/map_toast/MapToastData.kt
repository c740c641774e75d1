package ru.belnolor.design_system.components.map_toast

import ru.belnolor.design_system.data.text.ComponentText

/** A short message with a loader shown over the map. */
data class MapToastData(
    val title: ComponentText,
    val style: MapToastStyle,
)
