package ru.belnolor.common.domain.entity.rent_route

import ru.belnolor.common.domain.entity.UiBlock

/** A ride's start and end points (title and address each) and its route period. */
data class RentsHistoryRouteUiBlock(
    val fromTitle: String,
    val fromAddress: String,
    val toTitle: String,
    val toAddress: String,
    val routeParamsDate: RouteParamsDate,
) : UiBlock()
