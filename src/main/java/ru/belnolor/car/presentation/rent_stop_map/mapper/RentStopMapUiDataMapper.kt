/*
 * Derives the stop map's view from RentStopMapViewPayload and from three flags the caller passes
 * in. Both buttons come from createButton, whose id serves as the Ok action id, and the two
 * getters expose those ids so a caller can tell which button was clicked. Unlike the pause map,
 * the pin and the address line read the payload's flags directly rather than through a state
 * class.
 */
package ru.belnolor.car.presentation.rent_stop_map.mapper

import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.car.R
import ru.belnolor.car.presentation.choose_map.data.RentStopMapPinUIData
import ru.belnolor.car.presentation.rent_stop_map.RentStopMapViewPayload
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds the stop place map's buttons, pin and address line. The finish button opens the stop
 * restrictions for the point; the camera button, shown when the stop may skip the point, goes to
 * the photos at once.
 */
class RentStopMapUiDataMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonMapper: ActionButtonUiBlockMapper,
) {

    fun getRestrictionsActionId(): String = RESTRICTIONS_ACTION_ID

    fun getCameraActionId(): String = CAMERA_ACTION_ID

    /** The finish button is offered only at a zoom where points are checked. */
    fun mapItems(shouldShowGeoZones: Boolean, isTargetAvailable: Boolean, shouldShowFab: Boolean): List<UiData> =
        listOfNotNull(
            createButton(RESTRICTIONS_ACTION_ID, R.string.car_rent_stop_here, ActionButtonUiBlockStyle.DAY_PRIMARY, isTargetAvailable)
                .takeIf { shouldShowGeoZones },
            createButton(CAMERA_ACTION_ID, R.string.car_rent_stop_without_place, ActionButtonUiBlockStyle.DAY_SECONDARY, true)
                .takeIf { shouldShowFab },
        )

    /**
     * The order decides the label. Low zoom hides even an error, an error beats a missing
     * location, and only a located point reaches the allowed or not allowed label. For example,
     * isZoomEnough true, hasError false and location null give the plain circle.
     */
    fun mapPinUiData(payload: RentStopMapViewPayload): RentStopMapPinUIData = with(payload) {
        when {
            !isZoomEnough -> text(resourceManager.getString(R.string.car_map_pin_zoom), R.color.car_map_pin_neutral)
            // A null error message falls back to the generic error string.
            hasError -> text(errorMessage ?: resourceManager.getString(R.string.car_map_pin_error), R.color.car_map_pin_not_allowed)
            location == null -> RentStopMapPinUIData.Pin
            isTargetAvailable -> text(resourceManager.getString(R.string.car_map_pin_allowed), R.color.car_map_pin_allowed)
            else -> text(resourceManager.getString(R.string.car_map_pin_not_allowed), R.color.car_map_pin_not_allowed)
        }
    }

    /**
     * Unlike the pin, this ignores zoom and errors. The loader follows isTargetChanging alone, and
     * either rent actions loading or restrictions loading sets the lock loader.
     */
    fun mapAddressSelectResult(payload: RentStopMapViewPayload): AddressSelectResultUiData =
        AddressSelectResultUiData(
            address = payload.address.orEmpty().toCharSequenceString(),
            addressStyle = R.style.TextTitle,
            loading = payload.isTargetChanging,
            isEnabledLockLoader = payload.isRentActionsLoading || payload.isRestrictionsLoading,
        )

    private fun text(text: String, colorRes: Int) =
        RentStopMapPinUIData.Text(text.toCharSequenceString(), resourceManager.getColor(colorRes))

    /**
     * Each button built here uses its id for both the block and its Ok action.
     */
    private fun createButton(id: String, titleRes: Int, style: ActionButtonUiBlockStyle, enabled: Boolean): UiData =
        actionButtonMapper.createWidget(
            block = ActionButtonUiBlock(
                id = id,
                title = resourceManager.getString(titleRes),
                style = style,
                action = UiBlockAction.Ok(actionId = id),
            ),
            enabled = enabled,
        )

    private companion object {
        const val RESTRICTIONS_ACTION_ID = "rentStopRestrictions"
        const val CAMERA_ACTION_ID = "rentStopCamera"
    }
}
