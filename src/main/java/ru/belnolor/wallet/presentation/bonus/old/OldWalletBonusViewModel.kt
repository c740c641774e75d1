/*
 * Drives the legacy bonus wallet screen on top of the shared wallet view model, which owns
 * payloadFlow, commandFlow and view-state rendering. Screen data is fetched through
 * walletBonusRepository. Clicks on the copy button put the code on the clipboard and emit a toast
 * command on eventFlow. Control actions carrying the "bonuses" id are mapped into settings-list
 * changes, applied to payloadFlow at once, and then persisted through bonusStateRepository. If
 * persisting fails, the blocks are remapped and applied again, and an error with a retry action is
 * sent on commandFlow.
 */
package ru.belnolor.wallet.presentation.bonus.old

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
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
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletBalanceRefresher
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.domain.repo.BonusStateRepository
import ru.belnolor.wallet.domain.repo.WalletBonusRepository
import ru.belnolor.wallet.navigation.bonus.WalletBonusPath
import ru.belnolor.wallet.presentation.bonus.old.mapper.OldWalletBonusUiDataMapper
import ru.belnolor.wallet.presentation.common.old.OldWalletCommonViewCommand
import ru.belnolor.wallet.presentation.common.old.OldWalletCommonViewModel
import ru.belnolor.wallet.presentation.common.old.mapper.OldWalletCommonUiDataMapper
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter

@Deprecated(DO_NOT_USE_OLD_MIGRATE)
internal class OldWalletBonusViewModel(
    private val walletBonusRepository: WalletBonusRepository,
    private val coordinator: Coordinator<WalletBonusPath>,
    private val resourceManager: ResourceManager,
    private val walletBonusUiDataMapper: OldWalletBonusUiDataMapper,
    private val bonusStateRepository: BonusStateRepository,
    private val dispatchersProvider: DispatchersProvider,
    private val errorMapper: ErrorUiMapper,
    walletRootUiDataMapper: OldWalletCommonUiDataMapper,
    coroutineRunner: CoroutineRunner,
    private val commonActionProcessor: CommonActionProcessor,
    private val commonAnalyticsSender: CommonAnalyticsSender,
    activityManager: ActivityManager,
    currencyHistoryRouter: WalletCurrencyHistoryRouter,
    walletBalanceProvider: WalletBalanceProvider,
    walletBalanceRefresher: WalletBalanceRefresher,
) : OldWalletCommonViewModel(
    runner = coroutineRunner,
    dispatchers = dispatchersProvider,
    uiDataMapper = walletRootUiDataMapper,
    actionProcessor = commonActionProcessor,
    activityManager = activityManager,
    currencyHistoryRouter = currencyHistoryRouter,
    balanceProvider = walletBalanceProvider,
    balanceRefresher = walletBalanceRefresher,
    walletType = WalletType.BONUS,
) {

    /**
     * Screen-specific commands use this flow, while errors go through the inherited commandFlow.
     */
    val eventFlow = createSharedFlow<OldWalletBonusViewCommand>()
    /**
     * Being lazy, the dp-to-px conversion runs once, on the first read of expandedHeaderHeight.
     */
    private val itemHeight by lazy { getDefaultItemHeight() }

    /**
     * Reloading does not refetch data here; it navigates Up through the coordinator.
     */
    override fun reloadContent() = coordinator.navigate(WalletBonusPath.Up)

    /**
     * 232 dp converted to pixels, for example about 464 px on a screen with density factor 2.
     */
    override val expandedHeaderHeight: Int get() = itemHeight

    override suspend fun fetchScreenData() = walletBonusRepository.getWalletBonusDataOld()

    /**
     * Branch order matters. The copy branch needs both the "copy" id and a String payload. Other
     * SDUI payloads go to control handling, and anything else falls back to the base class.
     */
    override fun onItemClick(data: ClickData) {
        val dataPayload = data.payload
        when {
            data.id == COPY_BUTTON_ID && dataPayload is String -> copyAndShowToast(dataPayload)
            dataPayload is SDUIAction -> handleControlAction(dataPayload.action)
            else -> super.onItemClick(data = data)
        }
    }

    private fun copyAndShowToast(code: String) {
        resourceManager.putToClipboard(code)
        eventFlow.tryEmit(OldWalletBonusViewCommand.ShowToastCopied(walletBonusUiDataMapper.createToastUiData()))
    }

    private fun getDefaultItemHeight(): Int = EXPANDED_HEADER_HEIGHT_DP.intDpToPx()

    /**
     * A Tap with an Ok action goes to bonus handling, and any other tap action goes to the common
     * processor. A Toggle sends its analytics, if present, before bonus handling.
     */
    private fun handleControlAction(actionData: ControlUiBlockAction) {
        when (actionData) {
            is ControlUiBlockAction.Tap -> {
                when (val action = actionData.action) {
                    is UiBlockAction.Ok -> handleBonusAction(actionId = action.actionId)
                    else -> commonActionProcessor.processAction(action = action)
                }
            }
            is ControlUiBlockAction.Toggle -> {
                actionData.eventsData?.let(commonAnalyticsSender::sendAnalytics)
                handleBonusAction(actionId = actionData.actionId)
            }
        }
    }

    private fun handleBonusAction(actionId: String) {
        // Actions with any other id are ignored, so only the bonus-usage toggle changes state
        // here.
        if (actionId != BONUSES_KEY) return
        val updatedSettingItems = buildBlockChanges()
        // Only an UpdatedToggle result is acted on; any other state leaves the list and the
        // repository untouched.
        when (val state = updatedSettingItems.toggleState) {
            is ListItemUiBlockState.UpdatedToggle -> {
                // The UI is updated before the request starts, so the toggle switches immediately.
                applyChanges(updatedSettingItems)
                switchToggleUsage(isActive = state.newValue)
            }
        }
    }

    private fun switchToggleUsage(isActive: Boolean) {
        // Persists the new toggle value in viewModelScope. On error, the current blocks are mapped
        // again and applied when the result is an UpdatedToggle. The mapped error is then shown,
        // and its retry action runs the whole bonus action again.
        launchWithDefaults(
            scope = viewModelScope,
            onError = { throwable ->
                val settingsUpdates = buildBlockChanges()
                val settingsUpdate = settingsUpdates.toggleState
                if (settingsUpdate is ListItemUiBlockState.UpdatedToggle) {
                    applyChanges(updatedSettingItems = settingsUpdates)
                }
                commandFlow.tryEmit(
                    OldWalletCommonViewCommand.ShowError(
                        uiError = errorMapper.mapError(throwable),
                        onActionOkClick = { command ->
                            if (command.actionId == RETRY_KEY) {
                                // Retry applies the change again and resends the toggled value.
                                handleBonusAction(actionId = BONUSES_KEY)
                            }
                        }
                    )
                )
            },
            jobBody = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    // The repository call runs on the default dispatcher, not the caller's
                    // context.
                    bonusStateRepository.setBonusUsingState(isActive)
                }
            }
        )
    }

    private fun buildBlockChanges(): ListUiBlockChanges {
        // With no screen data yet, an empty list is mapped, so the toggle state comes from no
        // blocks at all.
        val settingItems = payloadFlow.value.screenData
            ?.settingItems
            .orEmpty()

        return walletBonusUiDataMapper.mapBlockChanges(
            uiBlocks = settingItems,
            actionId = BONUSES_KEY,
        )
    }

    private fun applyChanges(updatedSettingItems: ListUiBlockChanges) {
        // If screenData is null, the copy leaves it null and the changes are dropped.
        payloadFlow.value = payloadFlow.value.let {
            val walletData = it.screenData
            val updatedWalletData = walletData?.copy(
                settingItems = updatedSettingItems.updatedUiBlocks
            )
            it.copy(screenData = updatedWalletData)
        }

        // payloadFlow is written first so the rebuilt view state reads the updated setting items.
        updateViewState()
    }

    private companion object {
        /**
         * Click id for the copy button, the retry action id, the settings action id and the header
         * height in dp.
         */
        const val COPY_BUTTON_ID = "copy"
        const val RETRY_KEY = "retry"
        const val BONUSES_KEY = "bonuses"
        const val EXPANDED_HEADER_HEIGHT_DP = 232
    }
}
