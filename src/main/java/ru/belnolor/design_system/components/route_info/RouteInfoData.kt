package ru.belnolor.design_system.components.route_info

import ru.belnolor.design_system.data.text.ComponentText

/** A ride's start and end points (title and address each); the view shows each point's title and address in one row. */
data class RouteInfoData(
    val fromAddress: ComponentText? = null,
    val fromTitle: ComponentText? = null,
    val toAddress: ComponentText? = null,
    val toTitle: ComponentText? = null,
    val start: ComponentText? = fromTitle,
    val end: ComponentText? = toTitle,
    val distance: ComponentText? = fromAddress,
    val time: ComponentText? = toAddress,
)
