/*
 * Drives a subscriptions screen with tabs, a list and action buttons that can activate or cancel a
 * subscription. All mutable screen facts live in one payload state flow; every change copies the
 * payload and then calls updateViewState, which rebuilds the LiveData view state through the UI
 * data mapper. Loads run on the default dispatcher, and failures come back as error dialogs whose
 * buttons route to retry, dismiss or handleOkAction. Lifecycle callbacks and completed actions set
 * a need-refresh flag that reloadIfNeeded consumes once nothing is loading.
 */
package ru.belnolor.account_subscriptions.presentation.root

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.account_subscriptions.domain.entity.SubscriptionsData
import ru.belnolor.account_subscriptions.domain.repo.SubscriptionsRepository
import ru.belnolor.account_subscriptions.navigation.SubscriptionsPath
import ru.belnolor.account_subscriptions.presentation.root.mapper.SubscriptionsRootUiDataMapper
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.details.domain.interactor.DetailsActionObserver
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider

internal class SubscriptionsRootViewModel(
    coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val coordinator: Coordinator<SubscriptionsPath>,
    private val uiDataMapper: SubscriptionsRootUiDataMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val detailsActionObserver: DetailsActionObserver,
    private val repository: SubscriptionsRepository,
    private val commonActionProcessor: CommonActionProcessor,
) : BaseViewModel(coroutineRunner) {

    override val runner: CoroutineRunner = coroutineRunner
    /**
     * Declared before stateLiveData and the getters below, because the stateLiveData initializer
     * reads payloadFlow.value at construction time.
     */
    private val payloadFlow = createStateFlow(
        SubscriptionsRootViewPayload(
            screenState = ScreenState.Loading(),
            positionSelectedTab = 0,
            processingActionId = null,
            isRefreshingDataScreen = false,
            isNeedRefreshingDataScreen = false,
            isReselectedDefaultTab = false,
            isScreenLocked = false,
        )
    )
    /**
     * Carries one-off commands (error dialogs, toasts); nothing emitted here is kept in the view
     * state.
     */
    val commandFlow = createSharedFlow<SubscriptionsRootViewCommand>()
    /**
     * Recomputed on every read from the current payload, so each updateViewState call gets items
     * for the latest state and selected tab.
     */
    private val buildFooterItems
        get() = uiDataMapper.createScreenItems(
            payloadFlow.value.screenState,
            payloadFlow.value.processingActionId,
            payloadFlow.value.positionSelectedTab,
            payloadFlow.value.isReselectedDefaultTab,
        )

    private val buildContentItems
        get() = uiDataMapper.createButtons(
            screenState,
            payloadFlow.value.positionSelectedTab,
            payloadFlow.value.processingActionId,
        )

    /**
     * Starts with isDataLoading true, matching the Loading state in the initial payload;
     * updateViewState later derives the flag from isBusy.
     */
    val stateLiveData = createLiveDataWithDefaults(
        SubscriptionsRootViewState(
            pageHeaderData = uiDataMapper.createHeader(
                screenState,
                payloadFlow.value.positionSelectedTab
            ),
            uiItems = buildFooterItems,
            buttonsUiData = buildContentItems,
            isDataLoading = true,
            isScreenLocked = false,
        )
    )

    override fun onInit() {
        super.onInit()

        // Going through setScreenState publishes the Loading state to the view before the load
        // coroutine starts.
        setScreenState(ScreenState.Loading())
        loadSubscriptions()
        listenDialogClicks()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // After onStop has set the need-refresh flag, returning to the screen reloads the data
        // unless a load or action is still running.
        reloadIfNeeded()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        payloadFlow.value = payloadFlow.value.copy(
            isNeedRefreshingDataScreen = true
        )
    }

    fun onBackPressed() {
        // The flag is set only while activate or deactivate is in progress, so back presses are
        // ignored until the request finishes or fails.
        if (payloadFlow.value.isScreenLocked) {
            return
        }

        navigateUp()
    }

    fun onItemClick(data: ClickData) {
        // Tab clicks switch tabs, Ok actions may start a subscription request, and every other
        // payload goes to the shared action processor.
        when (val payload = data.payload) {
            is TabData -> selectTab(payload.id)
            is UiBlockAction.Ok -> handleOkAction(payload)
            else -> commonActionProcessor.processClick(data)
        }
    }

    private fun navigateUp() {
        coordinator.navigate(SubscriptionsPath.Up)
    }

    private val screenState: ScreenState<SubscriptionsData>
        get() = payloadFlow.value.screenState

    private fun showError(error: Throwable, dismissAction: (() -> Unit)?, retryAction: () -> Unit) {
        // The mapper receives the error together with two flags and the sheet dialog style; the
        // resulting data is shown through a ShowError command.
        val data = errorUiMapper.mapError(error, false, true, DialogStyle.Sheet)
        commandFlow.tryEmit(
            SubscriptionsRootViewCommand.ShowError(
                data,
                { ok ->
                    if (ok.actionId == "retry") {
                        retryAction()
                    } else {
                        handleOkAction(ok)
                    }
                },
                {
                    // The dismiss action runs only when the callback gets null and the caller
                    // supplied one, so action errors (null dismissAction) never navigate.
                    if (it == null && dismissAction != null) dismissAction()
                }
            )
        )
    }

    /**
     * True during the first load or a Loading retry, and while a refresh or subscription request
     * has set isRefreshingDataScreen.
     */
    private val isBusy: Boolean
        get() = screenState is ScreenState.Loading || payloadFlow.value.isRefreshingDataScreen

    private fun listenDialogClicks() {
        // Ok actions coming from the details screen share the same handling as those from this
        // screen's items, and the collection runs for as long as viewModelScope lives.
        detailsActionObserver
            .observe()
            .onEach { action ->
                if (action is UiBlockAction.Ok) {
                    handleOkAction(action)
                } else {
                    commonActionProcessor.processAction(action)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun loadSubscriptions() {
        // Serves the first load, the retry and every refresh. On success, setScreenState clears
        // isRefreshingDataScreen; on failure, existing data is replaced by the Error state.
        viewModelScope.launchWithDefaults(
            block = {
                val data = withContext(dispatchersProvider.defaultDispatcher) {
                    repository.getSubscriptions()
                }
                setScreenState(ScreenState.Data(data))
            },
            onError = { error ->
                setScreenState(ScreenState.Error(error))
                showError(
                    error = error,
                    dismissAction = { navigateUp() },
                    retryAction = {
                        setScreenState(ScreenState.Loading())
                        loadSubscriptions()
                    }
                )
            }
        )
    }

    private fun activateSubscription(ok: UiBlockAction.Ok) {
        // Stores the action id so the mapper can mark which button is processing, and locks the
        // screen against back navigation.
        payloadFlow.value = payloadFlow.value.copy(
            processingActionId = ok.actionId,
            isRefreshingDataScreen = true,
            isScreenLocked = true,
        )
        updateViewState()

        // handleOkAction has already set the need-refresh flag. On success the request flags are
        // cleared first, so isBusy is false and reloadIfNeeded reloads. On failure the flag stays
        // set for the next onResume.
        viewModelScope.launchWithDefaults(
            block = {
                val uiBlock = withContext(dispatchersProvider.defaultDispatcher) {
                    repository.activateSubscription(ok.params)
                }

                payloadFlow.value = payloadFlow.value.copy(
                    processingActionId = null,
                    isRefreshingDataScreen = false,
                    isScreenLocked = false,
                )
                updateViewState()
                reloadIfNeeded()
                uiBlock?.let { showToast(uiBlock) }
            },
            onError = { error ->
                payloadFlow.value = payloadFlow.value.copy(
                    processingActionId = null,
                    isRefreshingDataScreen = false,
                    isScreenLocked = false,
                )
                updateViewState()
                showError(
                    error = error,
                    dismissAction = null,
                    retryAction = { activateSubscription(ok) }
                )
            }
        )
    }

    private fun deactivateSubscription(ok: UiBlockAction.Ok) {
        // Follows the same lock, request, unlock and reload sequence as activateSubscription,
        // calling the deactivation endpoint instead.
        payloadFlow.value = payloadFlow.value.copy(
            processingActionId = ok.actionId,
            isRefreshingDataScreen = true,
            isScreenLocked = true,
        )
        updateViewState()

        viewModelScope.launchWithDefaults(
            block = {
                val uiBlock = withContext(dispatchersProvider.defaultDispatcher) {
                    repository.deactivateSubscription(ok.params)
                }
                payloadFlow.value = payloadFlow.value.copy(
                    processingActionId = null,
                    isRefreshingDataScreen = false,
                    isScreenLocked = false,
                )
                updateViewState()
                reloadIfNeeded()
                uiBlock?.let { showToast(uiBlock) }
            },
            onError = { error ->
                payloadFlow.value = payloadFlow.value.copy(
                    processingActionId = null,
                    isRefreshingDataScreen = false,
                    isScreenLocked = false,
                )
                updateViewState()
                showError(
                    error = error,
                    dismissAction = null,
                    retryAction = { deactivateSubscription(ok) }
                )
            }
        )
    }

    private fun handleOkAction(action: UiBlockAction.Ok) {
        // Set before the id is checked, so an Ok action with any other id still schedules a reload
        // for the next reloadIfNeeded call.
        payloadFlow.value = payloadFlow.value.copy(isNeedRefreshingDataScreen = true)

        when (action.actionId) {
            "activateSubscription" -> activateSubscription(action)
            "cancelSubscription" -> deactivateSubscription(action)
        }
    }

    fun selectTab(selectedTabId: String) {
        // Tabs can only be selected once data has loaded; in Loading or Error state the click is
        // dropped.
        val items = ((screenState as? ScreenState.Data<*>)?.data as SubscriptionsData?)
            ?.items
            ?: return
        // Tabs are matched by item title. If no title matches, indexOfFirst yields -1 and that
        // value is stored as the selected position.
        val position = items.indexOfFirst { it.title == selectedTabId }

        // Once any tab is chosen explicitly, isReselectedDefaultTab is set and never reset by this
        // class.
        payloadFlow.value = payloadFlow.value.copy(
            positionSelectedTab = position,
            isReselectedDefaultTab = true,
        )

        updateViewState()
    }

    // Reloads the data when a refresh was requested and nothing is being loaded right now.
    private fun reloadIfNeeded() {
        // Example: after onStop the flag is true and the data screen is idle, so the reload
        // starts. Right after onInit the state is Loading, so nothing happens.
        if (!isBusy && payloadFlow.value.isNeedRefreshingDataScreen) {
            // Clearing the need flag and setting the refreshing flag together keeps a second
            // onResume from starting a parallel load.
            payloadFlow.value = payloadFlow.value.copy(
                isRefreshingDataScreen = true,
                isNeedRefreshingDataScreen = false,
            )
            updateViewState()
            loadSubscriptions()
        }
    }

    private fun setScreenState(state: ScreenState<SubscriptionsData>) {
        // Resetting isRefreshingDataScreen here is what ends a refresh, because every load
        // finishes through this method.
        payloadFlow.value = payloadFlow.value.copy(
            screenState = state,
            isRefreshingDataScreen = false,
        )
        updateViewState()
    }

    private fun showToast(uiBlock: ToastNotificationUiBlock) {
        // Only called for non-null blocks returned by the activate or deactivate requests.
        val toastUiData = uiDataMapper.createToast(uiBlock)
        commandFlow.tryEmit(SubscriptionsRootViewCommand.ShowToast(toastUiData))
    }

    private fun updateViewState() {
        // If the LiveData holds null, copy is skipped and the value stays null.
        stateLiveData.value = stateLiveData.value?.copy(
            pageHeaderData = uiDataMapper.createHeader(
                screenState,
                payloadFlow.value.positionSelectedTab
            ),
            uiItems = buildFooterItems,
            buttonsUiData = buildContentItems,
            isDataLoading = isBusy,
            isScreenLocked = payloadFlow.value.isScreenLocked,
        )
    }
}
