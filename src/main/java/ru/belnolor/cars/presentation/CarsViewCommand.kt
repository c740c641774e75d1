package ru.belnolor.cars.presentation

import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.map_new.domain.entity.NavigationMode

/**
 * Sealed, so a when over commands can be exhaustive without an else branch.
 */
sealed class CarsViewCommand {

    /**
     * Lambdas take part in equals, so two ShowError values with separately created lambdas compare
     * unequal.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (Any?) -> Unit,
    ) : CarsViewCommand()

    data class ChangeDrawerState(val open: Boolean) : CarsViewCommand()

    data class SwitchNavigationMode(val mode: NavigationMode) : CarsViewCommand()

    data class ShowAlert(
        val uiData: List<*>,
        val clickAction: (Any?) -> Unit,
        val dismissAction: ((Any?) -> Unit)? = null,
    ) : CarsViewCommand()

    data class ShowLocationDeniedAlert(val dismissAction: ((Any?) -> Unit)?) : CarsViewCommand()

    data class ShowGeoPermissionsDeniedAlert(val dismissAction: ((Any?) -> Unit)?) : CarsViewCommand()

    /**
     * Only coordinates is required; zoom, bearing and tilt default to null when not supplied.
     */
    data class MoveMap(
        val coordinates: List<*>,
        val padding: Int = 0,
        val animate: Boolean = false,
        val zoom: Float? = null,
        val bearing: Double? = null,
        val tilt: Float? = null,
        val onMoveCompleted: (() -> Unit)? = null,
    ) : CarsViewCommand()

    data class ShowToast(
        val data: ToastNotificationUiData,
        val clickAction: ((Any?) -> Unit)? = null
    ) : CarsViewCommand()

    data class RequestPermission(val permission: String) : CarsViewCommand()

    data class ApplyIntent(val intent: MapIntent) : CarsViewCommand()
}
