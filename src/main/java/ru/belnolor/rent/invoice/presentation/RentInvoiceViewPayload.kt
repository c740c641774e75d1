/*
 * Snapshot of invoice screen state: the invoice load state, an optional ride review mark, a
 * code-copied flag and an optional map route.
 */
package ru.belnolor.rent.invoice.presentation

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.rent.invoice.domain.entity.RentInvoiceData
import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData

data class RentInvoiceViewPayload(
    val screenState: ScreenState<RentInvoiceData>,
    val rideReviewMark: RideReviewCardData.Mark?,
    val codeCopied: Boolean,
    val mapRouteData: MapRouteData?
)
