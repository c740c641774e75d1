/*
 * Each subclass carries the data that one screen action needs: an error with a retry callback
 * taking an optional string, a route to render as a preview, a toast message, or a file to share.
 */
package ru.belnolor.rents_history.presentation.ride_details

import java.io.File
import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.ride_route_ui.domain.entity.RideRoutePreview

/** One-shot commands of the trip details screen. */
internal sealed class RideDetailsViewCommand {

    data class ShowError(val error: UiError, val onRetry: (String?) -> Unit) : RideDetailsViewCommand()

    data class GenerateRoutePreview(val route: RideRoutePreview) : RideDetailsViewCommand()

    data class ShowToast(val message: ToastNotificationUiData) : RideDetailsViewCommand()

    data class ShowFileShare(val file: File) : RideDetailsViewCommand()
}
