/*
 * Derives the pause map's view from RentPauseMapViewPayload. toStateScreen ranks the payload's
 * flags into one RentPauseMapStateScreen, and both the pin and the address line read that same
 * state, so they cannot disagree about it. toMapItems appends the park button after the given
 * items, and backToRentId exposes the button's id so a caller can match the clicked action.
 */
package ru.belnolor.car.presentation.rent_pause_map.mapper

import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.car.R
import ru.belnolor.car.presentation.choose_map.data.RentStopMapPinUIData
import ru.belnolor.car.presentation.rent_pause_map.RentPauseMapStateScreen
import ru.belnolor.car.presentation.rent_pause_map.RentPauseMapViewPayload
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.presentation.mapper.ActionButtonUiBlockMapper
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Builds the pause place map's buttons, pin and address line from its payload, read as a
 * [RentPauseMapStateScreen].
 */
class RentPauseMapUiDataMapper(
    private val resourceManager: ResourceManager,
    private val actionButtonMapper: ActionButtonUiBlockMapper,
) {

    /**
     * This is the same value the button uses as its block id and as its Ok action id.
     */
    fun backToRentId(): String = BACK_TO_RENT_ID

    /** The park button follows [items] and is enabled only for a selectable point. */
    fun toMapItems(items: List<UiData>, areItemsEnabled: Boolean): List<UiData> =
        items + actionButtonMapper.createWidget(
            block = ActionButtonUiBlock(
                id = BACK_TO_RENT_ID,
                title = resourceManager.getString(R.string.car_rent_pause_here),
                action = UiBlockAction.Ok(actionId = BACK_TO_RENT_ID),
            ),
            enabled = areItemsEnabled,
        )

    /**
     * Only the zoom, error and Ok states get a label. Checking, CheckingRestrictions and
     * ProcessingRentPauseActions fall to else and show the plain circle. For example, an address
     * with isRestrictionLoading true shows the circle even when isAvailable is true.
     */
    fun toPinUiData(payload: RentPauseMapViewPayload): RentStopMapPinUIData =
        when (val state = toStateScreen(payload)) {
            is RentPauseMapStateScreen.NotAllowedByZoom ->
                text(resourceManager.getString(R.string.car_map_pin_zoom), R.color.car_map_pin_neutral)
            is RentPauseMapStateScreen.Error ->
                text(state.message ?: resourceManager.getString(R.string.car_map_pin_error), R.color.car_map_pin_not_allowed)
            is RentPauseMapStateScreen.Ok -> if (payload.isAvailable) {
                // In the Ok state, isAvailable alone chooses between the allowed and not allowed
                // labels.
                text(resourceManager.getString(R.string.car_map_pin_allowed), R.color.car_map_pin_allowed)
            } else {
                text(resourceManager.getString(R.string.car_map_pin_not_allowed), R.color.car_map_pin_not_allowed)
            }
            else -> RentStopMapPinUIData.Pin
        }

    fun toAddressSelectResult(payload: RentPauseMapViewPayload): AddressSelectResultUiData {
        // Checking spins the address loader, while the restrictions check and the pause actions
        // set the lock loader instead.
        val state = toStateScreen(payload)
        return AddressSelectResultUiData(
            address = payload.address.orEmpty().toCharSequenceString(),
            addressStyle = R.style.TextTitle,
            loading = state is RentPauseMapStateScreen.Checking,
            isEnabledLockLoader = state is RentPauseMapStateScreen.CheckingRestrictions ||
                state is RentPauseMapStateScreen.ProcessingRentPauseActions,
        )
    }

    /** Errors first; a point with no address is either being checked or was too far out to check. */
    private fun toStateScreen(payload: RentPauseMapViewPayload): RentPauseMapStateScreen = with(payload) {
        // The order matters. A location error wins over everything else, and a missing address is
        // tested before the loading flags, so isRestrictionLoading or isProcessing with a null
        // address still gives Checking or NotAllowedByZoom.
        when {
            isLocationError -> RentPauseMapStateScreen.Error(isLocationErrorMessage)
            address == null && isFetching -> RentPauseMapStateScreen.Checking
            // No address and no fetch in progress is read as too far out to check, so the pin asks
            // the user to zoom in.
            address == null -> RentPauseMapStateScreen.NotAllowedByZoom
            isRestrictionLoading -> RentPauseMapStateScreen.CheckingRestrictions(address)
            isProcessing -> RentPauseMapStateScreen.ProcessingRentPauseActions(address)
            else -> RentPauseMapStateScreen.Ok(address)
        }
    }

    /**
     * The colour resource is resolved here, so the pin data holds a colour int rather than a
     * resource id.
     */
    private fun text(text: String, colorRes: Int) =
        RentStopMapPinUIData.Text(text.toCharSequenceString(), resourceManager.getColor(colorRes))

    private companion object {
        const val BACK_TO_RENT_ID = "rentPauseHere"
    }
}
