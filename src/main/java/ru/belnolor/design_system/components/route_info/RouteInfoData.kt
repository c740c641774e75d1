package ru.belnolor.design_system.components.route_info

import ru.belnolor.design_system.data.text.ComponentText

/** A ride's start and end times, its distance and its duration. */
data class RouteInfoData(
    val start: ComponentText?,
    val end: ComponentText?,
    val distance: ComponentText?,
    val time: ComponentText?,
)
