/*
 * Drives a bottom sheet where the level and place of a parked car are entered during a rent stop.
 * Its state lives in parkingDataFlow, which starts from the start params; each emitted value calls
 * updateContent, so the header, content and button getters read the newest ParkingData. Text input
 * events write level or place text by matching the input id. Focus changes and hiding the sheet
 * re-run validation, which sets error flags and captions and enables the buttons only when both
 * fields fit their maximum length. The Ok action shows full loading, saves through RentInteractor,
 * publishes the action and dismisses; closing marks the stop flow as canceled.
 */
package ru.belnolor.car.presentation.parking

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.belnolor.car.domain.interactor.RentStopActionPublisher
import ru.belnolor.car.navigation.add_parking.AddParkingStartParams
import ru.belnolor.car.presentation.parking.mapper.AddParkingDataMapper
import ru.belnolor.car.presentation.parking.mapper.AddParkingDataUiDataMapper
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.sheets.single_sheet.SheetLoadingState
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteractionResult
import ru.belnolor.design_system.components.text_input_holder.helper.TextInputPayloadManager
import ru.belnolor.rent.domain.entity.ParkingData
import ru.belnolor.rent.domain.entity.RentStopFlowData
import ru.belnolor.rent.domain.interactor.RentInteractor
import ru.belnolor.rent.domain.interactor.RentStopFlowDataPublisher
import ru.belnolor.resources.R
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orZeroInt

internal class AddParkingDataViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val uiDataMapper: AddParkingDataUiDataMapper,
    private val textInputPayloadManager: TextInputPayloadManager,
    private val rentInteractor: RentInteractor,
    private val rentStopActionPublisher: RentStopActionPublisher,
    private val resourceManager: ResourceManager,
    private val rentStopFlowDataPublisher: RentStopFlowDataPublisher,
    private val commonActionProcessor: CommonActionProcessor,
    parkingDataMapper: AddParkingDataMapper,
    initParams: AddParkingStartParams
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * This is the single source of state; parkingData and every update helper read or replace its
     * current value.
     */
    private val parkingDataFlow = createStateFlow(
        parkingDataMapper.toParkingData(initParams)
    )

    /**
     * The only change in this class is to Full when Ok is clicked, so the loader appears just
     * before the sheet dismisses.
     */
    private var loading: SheetLoadingState = SheetLoadingState.None

    private val parkingData: ParkingData
        get() = parkingDataFlow.value

    init {
        subscribeToPayload()
    }

    private fun subscribeToPayload() {
        parkingDataFlow
            .onEach {
                updateContent()
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    override fun getActionButtons(): List<UiData> {
        return uiDataMapper.mapActionButtons(parkingData.buttons)
    }

    override fun getContentItems(): List<UiData> {
        return uiDataMapper.buildUiDataList(
            parkingData = parkingData,
            textInputPayloadManager = textInputPayloadManager,
        )
    }

    override fun getHeaderData(): BottomSheetHeaderData {
        return uiDataMapper.createHeaderData(parkingData.title)
    }

    fun isDismissible(): Boolean {
        return true
    }

    override fun getLoadingState(): SheetLoadingState = loading

    override fun getLockStrategy(): SheetLockStrategy.LockSwipe {
        return SheetLockStrategy.LockSwipe
    }

    /**
     * The keyboard is hidden and the shared stop flow is set to Canceled before the base close
     * handling runs.
     */
    override fun onCloseClick() {
        viewCommands.tryEmit(DeliSheetViewCommand.HideKeyboard)
        rentStopFlowDataPublisher.update { it.copy(flowState = RentStopFlowData.FlowState.Canceled) }
        super.onCloseClick()
    }

    override fun onItemClick(data: ClickData) {
        when (val payload = data.payload) {
            is UiBlockAction.Ok -> {
                loading = SheetLoadingState.Full
                updateContent()
                submitParking(payload.params)
                rentStopActionPublisher.publish(payload)
                dismiss()
            }

            else -> {
                // Any other payload goes to the common processor, and the sheet closes in that
                // case too.
                commonActionProcessor.processClick(data)
                dismiss()
            }
        }
    }

    fun onTextInputInteraction(clickData: ClickData) {
        val payload = clickData.payload
        // The payload must be a TextInputInteraction, because the cast throws for any other type.
        textInputPayloadManager.handleInteraction(payload as TextInputInteraction) { result ->
            if (result is TextInputInteractionResult.HandleTextInput) {
                with(result) {
                    // The input id is compared with the level id first, so the level wins if both
                    // ids match; an absent field's null id never matches a non-null inputId.
                    when (inputId) {
                        parkingData.level?.id -> updateLevelText(text)
                        parkingData.place?.id -> updatePlaceText(text)
                    }
                }
            }
        }
        // Validation runs only on a focus change, not on each typed character, so errors update
        // when a field gains or loses focus.
        if (payload is TextInputInteraction.ChangeFocus) {
            updateInputStates()
        }
    }

    /**
     * Hiding the sheet clears focus, so the captions of over-limit fields can show.
     */
    fun onVisibilityChanged(shown: Boolean) {
        if (shown.not()) {
            textInputPayloadManager.clearAllFocus()
            updateInputStates()
        }
    }

    private fun updateInputStates() {
        // Example: with a limit of 3 and level text "12A4" (length 4), levelInLimit is false, the
        // level gets hasError, its caption is set when it is unfocused, and all buttons are
        // disabled.
        val levelLimit = parkingData.level?.maxInputLength.orZeroInt()
        val currentLevel = parkingData.level?.text.orEmpty()
        val levelInLimit = currentLevel.length <= levelLimit

        val placeLimit = parkingData.place?.maxInputLength.orZeroInt()
        val currentPlace = parkingData.place?.text
        val placeInLimit = currentPlace?.length.orZeroInt() <= placeLimit

        val value = parkingDataFlow.value
        parkingDataFlow.value = value.copy(
            level = value.level?.let { level ->
                val levelError = resourceManager.getQuantityString(R.plurals.a, levelLimit)
                level.copy(
                    hasError = levelInLimit.not(),
                    caption = if (levelInLimit.not() && textInputPayloadManager.getPayload(level.id).isFocused.not()) {
                        levelError
                    } else null
                )
            },
            place = value.place?.let { place ->
                val placeError = resourceManager.getQuantityString(R.plurals.b, placeLimit)
                place.copy(
                    hasError = placeInLimit.not(),
                    caption = if (placeInLimit.not() && textInputPayloadManager.getPayload(place.id).isFocused.not()) {
                        placeError
                    } else null
                )
            },
            buttons = value.buttons.map { button -> button.copy(isEnable = levelInLimit && placeInLimit) }
        )
    }

    /**
     * Only the text changes here; hasError, the caption and the button state stay as they are
     * until the next updateInputStates.
     */
    private fun updateLevelText(text: String) {
        val value = parkingDataFlow.value
        parkingDataFlow.value = value.copy(level = value.level?.copy(text = text))
    }

    private fun updatePlaceText(text: String) {
        val value = parkingDataFlow.value
        parkingDataFlow.value = value.copy(place = value.place?.copy(text = text))
    }

    /**
     * The current texts are passed as they stand and are null when a field is absent.
     */
    private fun submitParking(payloadParams: String) {
        rentInteractor.saveParkingData(
            level = parkingData.level?.text,
            place = parkingData.place?.text,
            payloadParams = payloadParams
        )
    }
}
