/*
 * Each subclass carries its own payload to the trips list screen: an error with its retry
 * callback, a toast, a link's url, or the route previews to render together in one batch.
 */
package ru.belnolor.rents_history.presentation.rides

import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.ride_route_ui.domain.entity.RideRoutePreview

/** One-shot commands of the trips list. */
internal sealed class RidesViewCommand {

    data class ShowError(val error: UiError, val onRetry: (String?) -> Unit) : RidesViewCommand()

    data class ShowToast(val message: ToastNotificationUiData) : RidesViewCommand()

    data class OpenLink(val url: String) : RidesViewCommand()

    data class GenerateRoutePreviews(val items: List<RideRoutePreview>) : RidesViewCommand()
}
