/*
 * Loads subscription settings into a LiveData state for the screen and toggles single
 * subscriptions, turning failures into error commands. onInit fetches and maps the subscriptions
 * off the main thread, then publishes the list. onItemClicked flips one item at once with a
 * spinner, sends the change, then clears the spinner or restores the old item on failure. Retries
 * from error callbacks simply call onInit or onItemClicked again.
 */
package ru.belnolor.settings.presentation.subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.settings.domain.analytics.SettingsEvents
import ru.belnolor.settings.domain.interactor.subscriptions.SubscriptionsInteractor
import ru.belnolor.settings.presentation.subscriptions.data.SubscriptionItemUiData
import ru.belnolor.settings.presentation.subscriptions.mapper.SubscriptionsUiMapper
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithErrorStrategy
import ru.belnolor.util.domain.DispatchersProvider

class SubscriptionsViewModel(
    private val subscriptionsInteractor: SubscriptionsInteractor,
    private val subscriptionsUiMapper: SubscriptionsUiMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val analytics: Analytics,
    private val settingsEvents: SettingsEvents,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts as loading with an empty list, so the screen shows progress before data arrives; the
     * copy() calls below keep every field they don't name.
     */
    val state: MutableLiveData<SubscriptionsViewState> =
        createLiveDataWithDefaults(SubscriptionsViewState(loading = true, uiDataList = emptyList()))
    val commands: SingleLiveEvent<SubscriptionsViewCommand> = createSingleLiveEvent()

    override fun onInit() {
        super.onInit()
        // Logged on every onInit call, including retries from the error callback.
        analytics.logEvent(settingsEvents.settingsNotificationsEvent())
        viewModelScope.launchWithErrorStrategy(
            body = {
                state.value = state.value?.copy(loading = true)
                val uiDataList = withContext(dispatchersProvider.defaultDispatcher) {
                    // Both the fetch and the mapping run on the default dispatcher; only the
                    // result is written to state, back in viewModelScope.
                    subscriptionsUiMapper.mapInfo(subscriptionsInteractor.getSubscriptionsInfo())
                }
                state.value = state.value?.copy(uiDataList = uiDataList)
            },
            onError = {
                // The "retry" action reloads the list, any other action closes the screen
                commands.value = SubscriptionsViewCommand.ShowError(errorUiMapper.mapError(it)) {
                    if (it == "retry") {
                        onInit()
                    } else commands.value = SubscriptionsViewCommand.Exit
                }
            },
            onFinally = { hideLoading() }
        )
    }

    fun onItemClicked(uiData: SubscriptionItemUiData) {
        // E.g. checked=false becomes checked=true with loading=true; uiData stays the pre-click
        // version for rollback and retry.
        val changedItem = uiData.copy(checked = !uiData.checked, loading = true)
        // Logged only when the click turns a subscription on, not off.
        if (changedItem.checked) {
            analytics.logEvent(settingsEvents.notificationsEvent(changedItem.id))
        }
        viewModelScope.launchWithErrorStrategy(
            body = {
                state.value = state.value?.copy(uiDataList = replaceItem(changedItem))
                withContext(dispatchersProvider.defaultDispatcher) {
                    // Sends the toggled value; on success the item stays toggled and only its
                    // spinner is cleared.
                    subscriptionsInteractor.updateSubscription(subscriptionsUiMapper.toSubscription(changedItem))
                }
                state.value =
                    state.value?.copy(uiDataList = replaceItem(changedItem.copy(loading = false)))
            },
            onError = {
                state.value =
                    state.value?.copy(uiDataList = replaceItem(uiData.copy(loading = false)))
                commands.value = SubscriptionsViewCommand.ShowError(errorUiMapper.mapError(it)) {
                    // Retry passes the pre-click item, so the same toggle is tried again rather
                    // than reversed.
                    if (it == "retry") {
                        onItemClicked(uiData)
                    }
                }
            }
        )
    }

    /**
     * Swaps in the row with a matching id, keeps other rows, returns an unchanged list if none
     * match, and an empty one if state or list is null.
     */
    private fun replaceItem(uiData: SubscriptionItemUiData): List<UiData> {
        return state.value?.uiDataList?.map {
            if ((it as? SubscriptionItemUiData)?.id == uiData.id) {
                uiData
            } else it
        } ?: listOf()
    }

    /**
     * Clears only the screen-wide flag; item spinners are separate.
     */
    private fun hideLoading() {
        state.value = state.value?.copy(loading = false)
    }
}
