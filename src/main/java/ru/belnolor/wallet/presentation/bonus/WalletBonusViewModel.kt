/*
 * Drives the bonus wallet screen on top of the shared wallet view model. It loads bonus details
 * from the repository and routes item clicks to copying, server-driven actions or the base
 * handler. A bonuses toggle tap first rewrites the setting items in payloadFlow and republishes
 * the view state, then saves the new value on the default dispatcher. If the save fails, the
 * change is recomputed from the current items and applied, and an error with a retry that replays
 * the tap is emitted. Toasts go out on its own commands flow; errors go out on the inherited
 * commandFlow.
 */
package ru.belnolor.wallet.presentation.bonus

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.delikit_optimized.ControlUiBlockAction
import ru.belnolor.components.compose.SDUIAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListItemUiBlockState
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListUiBlockChanges
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletBalanceRefresher
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.domain.entity.WalletDetailsData
import ru.belnolor.wallet.domain.repo.BonusStateRepository
import ru.belnolor.wallet.domain.repo.WalletBonusRepository
import ru.belnolor.wallet.navigation.bonus.WalletBonusPath
import ru.belnolor.wallet.presentation.bonus.mapper.WalletBonusUiDataMapper
import ru.belnolor.wallet.presentation.common.WalletCommonViewCommand
import ru.belnolor.wallet.presentation.common.WalletCommonViewModel
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter

internal class WalletBonusViewModel(
    private val repository: WalletBonusRepository,
    private val coordinator: Coordinator<WalletBonusPath>,
    private val resourceManager: ResourceManager,
    private val bonusStateRepository: BonusStateRepository,
    private val dispatchersProvider: DispatchersProvider,
    private val errorMapper: ErrorUiMapper,
    private val uiDataMapper: WalletBonusUiDataMapper,
    coroutineRunner: CoroutineRunner,
    private val actionProcessor: CommonActionProcessor,
    private val analyticsSender: CommonAnalyticsSender,
    activityManager: ActivityManager,
    currencyHistoryRouter: WalletCurrencyHistoryRouter,
    walletBalanceProvider: WalletBalanceProvider,
    walletBalanceRefresher: WalletBalanceRefresher
) : WalletCommonViewModel(
    coroutineRunner = coroutineRunner,
    dispatchersProvider = dispatchersProvider,
    walletUiDataMapper = uiDataMapper,
    commonActionProcessor = actionProcessor,
    activityManager = activityManager,
    currencyHistoryRouter = currencyHistoryRouter,
    walletBalanceProvider = walletBalanceProvider,
    walletBalanceRefresher = walletBalanceRefresher,
    walletType = WalletType.BONUS
) {

    /**
     * Bonus-only one-shot events such as the copy toast; errors use the inherited commandFlow
     * instead.
     */
    val commands = createSharedFlow<WalletBonusViewCommand>()

    /**
     * Answers the base class's content update by navigating Up, so the router hides a sheet, pops
     * the back stack or finishes the activity.
     */
    override fun updateContent() {
        coordinator.navigate(WalletBonusPath.Up)
    }

    /**
     * Supplies the details that the base class loads into payloadFlow, from a single repository
     * call.
     */
    override suspend fun loadWalletDetails(): WalletDetailsData {
        return repository.getWalletBonusData()
    }

    override fun onItemClick(data: ClickData) {
        val payload = data.payload
        // Checked in order. A copy click with a String payload copies that payload, and any
        // SDUIAction payload goes to the block action handler. Everything else falls back to the
        // base handler, including a copy click without a String payload.
        when {
            data.id == ID_ACTION_COPY_EMAIL && payload is String -> copyText(payload)
            payload is SDUIAction -> handleUiBlockAction(payload.action)
            else -> super.onItemClick(data)
        }
    }

    private fun copyText(code: String) {
        // Copies to the clipboard first, then emits a toast built by the mapper to confirm the
        // copy.
        resourceManager.putToClipboard(code)
        commands.tryEmit(
            WalletBonusViewCommand.ShowToastCopied(
                uiData = uiDataMapper.buildCopiedToast()
            )
        )
    }

    /**
     * A Tap carrying an Ok action is handled locally by its id, while other tap actions go to the
     * shared processor. A Toggle sends its analytics events only when eventsData is present, then
     * is handled by id.
     */
    private fun handleUiBlockAction(actionData: ControlUiBlockAction) {
        when(actionData) {
            is ControlUiBlockAction.Tap -> when (val action = actionData.action) {
                is UiBlockAction.Ok -> handleAction(action.actionId)
                else -> actionProcessor.processAction(action)
            }
            is ControlUiBlockAction.Toggle -> {
                actionData.eventsData?.let(analyticsSender::sendAnalytics)
                handleAction(actionData.actionId)
            }
        }
    }

    private fun handleAction(actionId: String) {
        // Ignores actions until details are loaded, because the toggle change is computed from the
        // loaded setting items.
        payloadFlow.value.detailsDataState as? ScreenState.Data<*> ?: return
        // Only the bonuses id does anything; any other id is dropped without effect.
        when(actionId) {
            ACTION_ID_BONUSES -> {
                val listUiBlockChanges = buildBonusChanges()
                val state = listUiBlockChanges.toggleState
                // A null toggle state leaves both the UI and the stored value unchanged. Otherwise
                // the UI is updated before the save starts, so the switch moves at once.
                if (state != null) {
                    applyChanges(listUiBlockChanges)
                    switchToggleUsageBonuses(state.newValue)
                }
            }
        }
    }

    private fun buildBonusChanges(): ListUiBlockChanges {
        // Unchecked cast. When details are not loaded, the mapper receives an empty list.
        val currentData = payloadFlow.value.detailsDataState as? ScreenState.Data<WalletDetailsData>
        val walletDetails = currentData?.data
        return uiDataMapper.mapBlockChanges(
            uiBlocks = walletDetails?.settingItems ?: listOf(),
            actionId = ACTION_ID_BONUSES
        )
    }

    private fun switchToggleUsageBonuses(newValue: Boolean) {
        // The first lambda performs the save; the second receives any error it throws.
        launchWithDefaults(
            viewModelScope,
            {
                // The repository call runs on the default dispatcher rather than on the caller's.
                withContext(dispatchersProvider.defaultDispatcher) {
                    bonusStateRepository.setBonusUsingState(newValue)
                }
            },
            { throwable ->
                // Roll the toggle back to its previous state
                val listUiBlockChanges = buildBonusChanges()
                val state = listUiBlockChanges.toggleState
                if (state != null) {
                    applyChanges(listUiBlockChanges)
                }
                // Shown after the items are re-applied. Its retry id replays the bonuses tap
                // through handleAction, which again requires loaded details; other action ids
                // close without effect.
                commandFlow.tryEmit(
                    WalletCommonViewCommand.ShowError(
                        uiError = errorMapper.mapError(throwable),
                        onActionOkClick = { actionOk ->
                            when (actionOk.actionId) {
                                // Retry repeats the tap: the toggle flips again and its value is
                                // sent. Another failure repeats the rollback and the error.
                                ACTION_ID_RETRY -> handleAction(ACTION_ID_BONUSES)
                                else -> Unit
                            }
                        }
                    )
                )
            }
        )
    }

    private fun applyChanges(updatedSettingItems: ListUiBlockChanges) {
        // Returns without change if the details are no longer in the Data state.
        val currentData = payloadFlow.value.detailsDataState as? ScreenState.Data<WalletDetailsData> ?: return
        val currentDetails = currentData.data
        val newData = currentData.copy(
            data = currentDetails.copy(
                settingItems = updatedSettingItems.updatedUiBlocks
            )
        )
        // Replaces the whole payload value so collectors of payloadFlow see a new object; only
        // settingItems differ.
        payloadFlow.value = payloadFlow.value.copy(
            detailsDataState = newData
        )
        // Pushes the updated payload to the view at once, so the toggle reflects the change
        // without a reload.
        publishViewState()
    }

    companion object {
        /**
         * Matched against ClickData.id for the copy row, and against action ids for the bonuses
         * toggle and the error dialog's retry.
         */
        private const val ID_ACTION_COPY_EMAIL = "copy"
        private const val ACTION_ID_BONUSES = "bonuses"
        private const val ACTION_ID_RETRY = "retry"
    }

}
