/*
 * Sealed set of one-off view commands for the car rent flow, where each is a data class carrying
 * its arguments or a singleton object when it needs none, so a when over the type can be
 * exhaustive.
 */
package ru.belnolor.car.presentation.common

import ru.belnolor.cars_partner_api.navigation.CarsPartnerRouter
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.error.UiError

sealed class CarRentViewCommand {

    data class OpenCarsPartner(
        val router: CarsPartnerRouter
    ) : CarRentViewCommand()

    data class PlayRentStopMedia(
        val mediaResId: Int
    ) : CarRentViewCommand()

    /**
     * Callbacks take an untyped argument, and dismissAction defaults to null when no dismiss
     * handler is supplied.
     */
    data class ShowError(
        val uiError: UiError,
        val onActionClick: (Any?) -> Unit,
        val dismissAction: ((Any?) -> Unit)? = null
    ) : CarRentViewCommand()

    data class ShowDialog(
        val uiItems: List<Any>,
        val clickAction: (Any?) -> Unit,
        val dismissAction: ((Any?) -> Unit)? = null
    ) : CarRentViewCommand()

    object ShowCantProceedWithoutGeoPermissionDialog : CarRentViewCommand()

    data class CollapseCard(val updatePeek: Boolean) : CarRentViewCommand()

    data class ExpandCard(val updatePeek: Boolean) : CarRentViewCommand()

    data class UpdateActionsOffset(val offset: Float) : CarRentViewCommand()

    /**
     * Unlike ShowError and ShowDialog, this command carries no dismiss callback, only the click
     * action.
     */
    data class ShowTitledDialog(
        val data: TitledDialogUiData,
        val clickAction: (Any?) -> Unit,
    ) : CarRentViewCommand()

    object Exit : CarRentViewCommand()

    object ScrollToTop : CarRentViewCommand()
}
