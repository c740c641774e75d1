/*
 * Collects the ride details screen's raw inputs: the loaded ride state, an optional route and
 * review mark, file download progress and path, and the flags for screen lock and payment loading.
 */
package ru.belnolor.rents_history.presentation.ride_details

import ru.belnolor.common.domain.ScreenState
import ru.belnolor.design_system.components.ride_review_card.RideReviewCardData
import ru.belnolor.ride_route_ui.presentation.common.data.MapRouteData
import ru.belnolor.rents_history.domain.entity.RideDetails

internal data class RideDetailsViewPayload(
    val mapRouteData: MapRouteData?,
    val rideReviewMark: RideReviewCardData.Mark?,
    val screenState: ScreenState<RideDetails>,
    val fileDownloadInProgress: Boolean,
    val isScreenLocked: Boolean,
    val isLoadingPayment: Boolean,
    val filePath: String?,
)
