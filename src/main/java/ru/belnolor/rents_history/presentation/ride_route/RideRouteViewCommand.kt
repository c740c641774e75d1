/*
 * Lists the one-shot commands the ride route screen sends to its view: showing errors and toasts,
 * hiding the toast, drawing a polyline and markers on the map, moving the camera, showing buttons,
 * opening a date picker and setting map padding. Each subclass carries everything the view needs
 * to act without asking back.
 */
package ru.belnolor.rents_history.presentation.ride_route

import ru.belnolor.components.error.UiError
import ru.belnolor.deli_dgis.data.DGisPolyline
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.map_new.domain.object_ids.MarkerId
import ru.belnolor.map_new.domain.object_ids.PolylineId
import ru.belnolor.rents_history.presentation.ride_route.data.DatePickerUiData

sealed class RideRouteViewCommand {

    /**
     * Because it holds lambdas, two ShowError values with the same error are equal only when they
     * hold the same callback instances.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (Any?) -> Unit,
        val dismissAction: ((Any?) -> Unit)? = null,
    ) : RideRouteViewCommand()

    object HideToast : RideRouteViewCommand()

    data class ShowToast(val data: ToastNotificationUiData) : RideRouteViewCommand()

    data class ShowPolyline(
        val id: PolylineId,
        val options: DGisPolyline.Options
    ) : RideRouteViewCommand()

    data class ShowMarkers(
        val id: MarkerId,
        val options: List<Any>
    ) : RideRouteViewCommand()

    /**
     * animated defaults to true, so callers pass false only when the camera should jump without
     * animation.
     */
    data class MoveCamera(
        val coordinates: List<Any>,
        val animated: Boolean = true
    ) : RideRouteViewCommand()

    data class ShowButton(val buttonsUiData: List<Any>) : RideRouteViewCommand()

    data class ShowDatePickerDialog(val uiData: DatePickerUiData) : RideRouteViewCommand()

    data class SetMapPadding(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
    ) : RideRouteViewCommand()
}
