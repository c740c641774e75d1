package ru.belnolor.common.domain.entity.rent_route

import ru.belnolor.common.domain.entity.UiBlock

/** A ride's start and end points (title and address each) and its route period. */
data class RentsHistoryRouteUiBlock(
    val startTitle: String,
    val startAddress: String,
    val endTitle: String,
    val endAddress: String,
    val params: RouteParamsDate,
) : UiBlock() {
    val fromTitle: String get() = startTitle
    val fromAddress: String get() = startAddress
    val toTitle: String get() = endTitle
    val toAddress: String get() = endAddress
    val routeParamsDate: RouteParamsDate get() = params
}
