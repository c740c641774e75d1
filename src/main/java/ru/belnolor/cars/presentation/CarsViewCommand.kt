/*
 * Declares the commands the cars presentation layer emits: errors, alerts, toasts, map moves,
 * drawer and navigation-mode changes, permission requests and map intents. Because the class is
 * sealed and every subclass is declared here, a `when` over CarsViewCommand can be exhaustive
 * without an else branch.
 */
package ru.belnolor.cars.presentation

import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.deli_dgis.data.DGisCoordinates
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.map_new.domain.entity.NavigationMode

sealed class CarsViewCommand {

    /**
     * Lambda fields make equality depend on lambda identity, so two commands built with separately
     * created callbacks never compare equal.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (String?) -> Unit,
    ) : CarsViewCommand()

    data class ChangeDrawerState(val open: Boolean) : CarsViewCommand()

    data class SwitchNavigationMode(val mode: NavigationMode) : CarsViewCommand()

    /**
     * Only clickAction is required; dismissAction defaults to null and receives a nullable
     * ClickData.
     */
    data class ShowAlert(
        val uiData: TitledDialogUiData,
        val clickAction: (ClickData) -> Unit,
        val dismissAction: ((ClickData?) -> Unit)? = null,
    ) : CarsViewCommand()

    data class ShowLocationDeniedAlert(val dismissAction: ((ClickData?) -> Unit)?) : CarsViewCommand()

    data class ShowGeoPermissionsDeniedAlert(val dismissAction: ((ClickData?) -> Unit)?) : CarsViewCommand()

    /**
     * With only coordinates given, the move uses padding 0, no animation, and null zoom, bearing,
     * tilt and completion callback.
     */
    data class MoveMap(
        val coordinates: List<DGisCoordinates>,
        val padding: Int = 0,
        val animate: Boolean = false,
        val zoom: Float? = null,
        val bearing: Double? = null,
        val tilt: Float? = null,
        val onMoveCompleted: (() -> Unit)? = null,
    ) : CarsViewCommand()

    data class ShowToast(
        val data: ToastNotificationUiData,
        val clickAction: ((ClickData) -> Unit)? = null
    ) : CarsViewCommand()

    data class RequestPermission(val permission: String) : CarsViewCommand()

    data class ApplyIntent(val intent: MapIntent) : CarsViewCommand()
}
