/*
 * Drives a bottom sheet for stopping a rent. It fetches rent-stop data, keeps that data and
 * several loading flags in one view payload, and maps the payload to the sheet's header, content
 * blocks, action buttons and loading state. Three flows started at construction feed restriction
 * and rent-action loading flags, plus a dismiss trigger, into the same payload. loadData does a
 * visible load, onResume starts a periodic silent reload, and onPause or a load error stops it.
 * Clicks are published and then either dismiss the sheet or go to the shared action processor, and
 * they are ignored while loading or closing.
 */
package ru.belnolor.car.presentation.stop

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.car.domain.interactor.RentStopActionPublisher
import ru.belnolor.car.domain.interactor.rent_action.RentActionProcessingObserver
import ru.belnolor.car.presentation.stop.mapper.RentStopUiDataMapper
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.onRetryAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.sheets.single_sheet.SheetLoadingState
import ru.belnolor.components.sheets.single_sheet.SheetLockStrategy
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.rent.domain.entity.RentStopData
import ru.belnolor.rent.domain.interactor.RentInteractor
import ru.belnolor.restrictions.domain.entity.RestrictionsStatus
import ru.belnolor.restrictions.domain.interactor.RestrictionsActionObserver
import ru.belnolor.restrictions.domain.interactor.RestrictionsStateObserver
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class RentStopViewModel(
  override val coroutineRunner: CoroutineRunner,
  private val rentInteractor: RentInteractor,
  private val uiDataMapper: RentStopUiDataMapper,
  private val errorUiMapper: ErrorUiMapper,
  private val actionPublisher: RentStopActionPublisher,
  private val commonActionProcessor: CommonActionProcessor,
  private val dispatchersProvider: DispatchersProvider,
  private val restrictionsActionObserver: RestrictionsActionObserver,
  private val restrictionsStateObserver: RestrictionsStateObserver,
  private val rentActionObserver: RentActionProcessingObserver,
) : DeliSheetViewModel(coroutineRunner) {

  /**
   * Every write below replaces this payload with a copy inside synchronized(payload), so updates
   * from the observers and the loader don't overwrite each other's fields with a stale read.
   */
  private val payload = createViewPayload(RentStopViewPayload())

  private var pollingJob: Job? = null

  /**
   * Read fresh from the payload on each access, so the mapping overrides always render the most
   * recently fetched data.
   */
  private val rentStopData: RentStopData
    get() = payload.value.rentStopData

  override fun getActionButtons(): List<UiData> =
    uiDataMapper.mapActionButtons(rentStopData.buttons)

  override fun getContentItems(): List<UiData> =
    uiDataMapper.mapBlocks(rentStopData.modules, payload.value.isLoading)

  override fun getHeaderData(): BottomSheetHeaderData =
    uiDataMapper.mapHeader(rentStopData.header, payload.value.isLoading)

  override fun getLoadingState(): SheetLoadingState =
    if (payload.value.isLoading) SheetLoadingState.Full else SheetLoadingState.None

  override fun getLockStrategy(): SheetLockStrategy =
    SheetLockStrategy.LockSwipe

  val isSwipeEnabled: Boolean
    get() = true

  init {
    listenRestrictionsAction()
    listenRestrictionsStatus()
    listenRentActionProcessingState()
  }

  private fun listenRentActionProcessingState() {
    rentActionObserver.observe()
      .onEach { isLoadingRentActions ->
        synchronized(payload) {
          // Only the rent-action flag changes here, and updateContent runs after the lock is
          // released so the sheet re-renders from the new state.
          payload.value = payload.value.copy(isLoadingRentActionsState = isLoadingRentActions)
        }
        updateContent()
      }
      .catch { exception -> Timber.d(exception) }
      .launchIn(viewModelScope)
  }

  private fun listenRestrictionsAction() {
    restrictionsActionObserver.observe()
      .onEach { action ->
        if (action == "backToRent") {
          dismiss()
        }
      }
      .ignoreFlowErrors()
      .launchIn(viewModelScope)
  }

  private fun listenRestrictionsStatus() {
    restrictionsStateObserver.observe()
      .onEach { status ->
        val isLoadingRestrictions = status.status is RestrictionsStatus.Loading
        synchronized(payload) {
          payload.value = payload.value.copy(isLoadingRestrictionsState = isLoadingRestrictions)
        }
        updateContent()
      }
      .catch { exception -> Timber.d(exception) }
      .launchIn(viewModelScope)
  }

  private fun loadRentStopData(isSilentReload: Boolean) {
    // A silent reload from polling leaves the loading flag untouched, so the sheet isn't shown as
    // loading every 30 seconds; only a visible load sets it.
    if (!isSilentReload) {
      synchronized(payload) {
        payload.value = payload.value.copy(isLoadingDataState = true)
      }
      updateContent()
    }
    viewModelScope.launchWithDefaults(
      block = {
        val stopRentData = withContext(dispatchersProvider.defaultDispatcher) {
          rentInteractor.fetchRentStopData(isSilentReload)
        }
        synchronized(payload) {
          // New data and the cleared flag are written in one copy, so no render sees fresh data
          // still marked as loading.
          payload.value = payload.value.copy(rentStopData = stopRentData, isLoadingDataState = false)
        }
        updateContent()
      },
      onError = { error ->
        synchronized(payload) {
          // On failure the previous data stays, the flag is cleared, the error is shown and
          // polling is cancelled, so a failing background reload doesn't repeat every 30 seconds
          // until the next onResume restarts it.
          payload.value = payload.value.copy(isLoadingDataState = false)
        }
        updateContent()
        showLoadError(error)
        stopDataPolling()
      }
    )
  }

  // Silently reloads the data every 30 seconds while the screen is resumed
  private fun startDataPolling() {
    pollingJob = viewModelScope.runCoroutine {
      do {
        // The delay comes before the load, so the first silent reload happens 30 seconds after
        // resume; the loop ends only when the job is cancelled.
        delay(30_000L)
        loadRentStopData(isSilentReload = true)
      } while (true)
    }
  }

  private fun stopDataPolling() {
    pollingJob?.cancel()
  }

  override fun onItemClick(data: ClickData) = handleClick(data)

  private fun handleClick(data: ClickData) {
    val action = data.payload as? UiBlockAction
    // A click is dropped while loading, after closing has started, or when its payload is not a
    // UiBlockAction.
    if (payload.value.isLoading || payload.value.isClosingDialog || action == null) return

    // The action is published before routing, so listeners also see the chooseMap action that
    // closes the sheet.
    actionPublisher.publish(action)

    // An Ok action with id "chooseMap" closes the sheet instead of being passed to the common
    // processor.
    if (action is UiBlockAction.Ok && action.actionId == "chooseMap") {
      dismiss()
    } else {
      commonActionProcessor.processClick(data)
    }
  }

  private fun showLoadError(error: Throwable) {
    viewCommands.tryEmit(
      DeliSheetViewCommand.ShowError(
        errorUiMapper.mapError(error, isRetryable = true, forStyle = DialogStyle.Sheet),
        ::handleErrorAction,
        ::handleErrorDismiss
      )
    )
  }

  private fun handleErrorAction(actionId: String?) {
    // A null, empty or "cancel" id closes the sheet; in every case the id is still passed to
    // onRetryAction, whose block reruns a visible load.
    if (actionId.isNullOrEmpty() || actionId == "cancel") {
      dismiss()
    }
    onRetryAction(actionId) {
      loadData()
    }
  }

  private fun handleErrorDismiss(data: ClickData?) {
    // Dismissing the error without click data closes the whole sheet.
    if (data == null) {
      dismiss()
    }
  }

  override fun loadData() {
    loadRentStopData(isSilentReload = false)
  }

  override fun onPause(owner: LifecycleOwner) {
    super.onPause(owner)
    stopDataPolling()
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)
    startDataPolling()
  }

  override fun onCloseClick() {
    // Closing is refused while loading; otherwise isClosingDialog is set first, so clicks that
    // arrive during the close are dropped by handleClick.
    if (payload.value.isLoading) return
    synchronized(payload) {
      payload.value = payload.value.copy(isClosingDialog = true)
    }
    super.onCloseClick()
  }
}
