/*
 * Drives a bottom sheet that shows cars-selling info for `startParams.id` and lets the user
 * request a call. State lives in one state flow payload holding the screen state and the id of the
 * action in progress. Each change to it is followed by `updateContent()`, and the `get*` overrides
 * rebuild items from that payload through the mapper. `loadData` fetches the info. A click on the
 * call action runs `sendCallRequest`, which reloads on success. Failures either show a toast
 * through `liveEvent` or emit an error command with retry and cancel.
 */
package ru.belnolor.cars_selling.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.cars_selling.data.repo.CarsSellingRepo
import ru.belnolor.cars_selling.domain.entity.CarsSellingInfoData
import ru.belnolor.cars_selling_api.navigation.params.CarSellingStartParams
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.exceptions.NotificationErrorException
import ru.belnolor.components.data.onCancelAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

class CarsSellingViewModel(
    private val startParams: CarSellingStartParams,
    private val dispatchers: DispatchersProvider,
    private val repo: CarsSellingRepo,
    private val uiDataMapper: CarsSellingUiDataMapper,
    private val errorMapper: ErrorUiMapper,
    private val commonActionProcessor: CommonActionProcessor,
    override val coroutineRunner: CoroutineRunner,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Carries one-off commands to the view. Here that is the toast shown for notification errors
     * from the call request.
     */
    val liveEvent = createSingleLiveEvent<CarsSellingViewCommand>()

    /**
     * Starts as Loading with no action in progress, so the first content is the loading stub.
     */
    private val stateFlow by lazy {
        createStateFlow(CarsSellingViewPayload(ScreenState.Loading<CarsSellingInfoData>(), null))
    }

    /**
     * Action buttons are not pinned separately. They come as part of the content items built by
     * the mapper.
     */
    override fun getActionButtons(): List<UiData> = emptyList()

    override fun getContentItems(): List<UiData> = uiDataMapper.mapList(
        dataState = stateFlow.value.dataState,
        processingActionId = stateFlow.value.processingActionId,
    )

    override fun getHeaderData(): BottomSheetHeaderData = uiDataMapper.mapHeader(stateFlow.value.dataState)

    /**
     * If a call is in progress and data is already shown, the content is kept. In every other
     * case, including a state that is not Data, the loading stub is shown.
     */
    override fun loadData() {
        val processingActionId = stateFlow.value.processingActionId
        val currentState = stateFlow.value.dataState as? ScreenState.Data<*>
        val currentData = currentState?.data as CarsSellingInfoData?
        // Keep the current content visible while a call request is in progress
        val newState = if (processingActionId != null && currentData != null) {
            ScreenState.Data(currentData)
        } else {
            ScreenState.Loading()
        }
        // `copy` keeps `processingActionId`, so the call button stays in its loading state until
        // the fetch below ends.
        stateFlow.value = stateFlow.value.copy(
            dataState = newState,
        )
        updateContent()
        launchWithDefaults(
            scope = viewModelScope,
            jobBody = {
                val data = withContext(dispatchers.defaultDispatcher) {
                    // Both success and failure clear `processingActionId`, so no button keeps
                    // loading after the fetch ends.
                    repo.getSellingInfo(startParams.id)
                }
                stateFlow.value = stateFlow.value.copy(
                    dataState = ScreenState.Data(data),
                    processingActionId = null,
                )
                updateContent()
            },
            onError = { error ->
                stateFlow.value = stateFlow.value.copy(
                    dataState = ScreenState.Error<CarsSellingInfoData>(error),
                    processingActionId = null,
                )
                updateContent()
                showError(error) { loadData() }
            }
        )
    }

    /**
     * Only an Ok payload whose `actionId` equals `CALL_ACTION_ID` starts a call. Other Ok ids, and
     * any other payload, go to the common processor.
     */
    override fun onItemClick(data: ClickData) {
        val action = data.payload
        if (action is UiBlockAction.Ok && action.actionId == CALL_ACTION_ID) {
            sendCallRequest()
        } else {
            commonActionProcessor.processClick(data)
        }
    }

    private fun sendCallRequest() {
        // Set before the request so the mapper matches this id against each button's action id and
        // shows the call button as loading.
        stateFlow.value = stateFlow.value.copy(
            processingActionId = CALL_ACTION_ID,
        )
        updateContent()
        launchWithDefaults(
            scope = viewModelScope,
            jobBody = {
                withContext(dispatchers.defaultDispatcher) {
                    // On success, `loadData` runs while `processingActionId` is still set, so the
                    // current content stays visible during the refetch.
                    repo.requestCall(startParams.id)
                }
                loadData()
            },
            onError = { error ->
                stateFlow.value = stateFlow.value.copy(
                    processingActionId = null,
                )
                updateContent()
                if (error is NotificationErrorException) {
                    // A notification error becomes a toast and a reload. Because
                    // `processingActionId` was cleared just above, this reload shows the loading
                    // stub rather than keeping the content. Any other error opens the error sheet,
                    // and its retry repeats the call request.
                    liveEvent.value = CarsSellingViewCommand.ShowToast(
                        toast = errorMapper.createToast(error),
                    )
                    loadData()
                } else {
                    showError(error) { sendCallRequest() }
                }
            }
        )
    }

    /**
     * Emits a cancelable error command. The retry tag reruns the given action, the cancel tag
     * dismisses the sheet, and a dismiss callback with null data also dismisses it.
     */
    private fun showError(error: Throwable, retryAction: () -> Unit) {
        viewCommands.tryEmit(
            DeliSheetViewCommand.ShowError(
                uiError = errorMapper.mapError(
                    error = error,
                    isCancelable = true,
                ),
                onActionClick = { tag ->
                    tag.onRetryAction { retryAction() }
                    tag.onCancelAction { dismiss() }
                },
                onDismiss = { data ->
                    if (data == null) {
                        dismiss()
                    }
                },
            )
        )
    }

    companion object {

        /**
         * Compared against an Ok action's `actionId` both in `onItemClick` and, through
         * `processingActionId`, in the mapper's loading check.
         */
        private const val CALL_ACTION_ID = "kupimobilCallBack"
    }
}
