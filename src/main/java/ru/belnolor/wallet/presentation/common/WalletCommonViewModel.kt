package ru.belnolor.wallet.presentation.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.common.domain.ScreenState
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlow
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.wallet.domain.WalletBalance
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletBalanceRefresher
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.domain.entity.WalletDetailsData
import ru.belnolor.wallet.presentation.common.data.WalletDataValidationError
import ru.belnolor.wallet.presentation.common.data.WalletScreenData
import ru.belnolor.wallet.presentation.common.mapper.WalletUiDataMapper
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter

internal abstract class WalletCommonViewModel(
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val walletUiDataMapper: WalletUiDataMapper,
    private val commonActionProcessor: CommonActionProcessor,
    private val activityManager: ActivityManager,
    private val currencyHistoryRouter: WalletCurrencyHistoryRouter,
    private val walletBalanceProvider: WalletBalanceProvider,
    private val walletBalanceRefresher: WalletBalanceRefresher,
    private val walletType: WalletType
) : BaseViewModel(coroutineRunner) {

    /**
     * Balance and details each start as Loading. The header, the blocks and scrolling all follow
     * combinedState.
     */
    protected val payloadFlow: MutableStateFlow<WalletCommonViewPayload> = createStateFlow(
        WalletCommonViewPayload(
            ScreenState.Loading(),
            ScreenState.Loading()
        )
    )

    val commandFlow: MutableSharedFlow<WalletCommonViewCommand> = createSharedFlow()

    /**
     * This initializer reads payloadFlow, so payloadFlow must be declared above it. Scrolling
     * stays disabled until the combined state is Data.
     */
    val stateLiveData: MutableLiveData<WalletCommonViewState> = createLiveDataWithDefaults(
        WalletCommonViewState(
            walletHeaderUiData = walletUiDataMapper.mapHeader(payloadFlow.value.combinedState),
            uiItems = buildBlocks(),
            isScrollContentDisabled = true
        )
    )

    override val runner: CoroutineRunner
        get() = coroutineRunner

    override fun onInit() {
        super.onInit()

        // Balance and details load in separate coroutines and update their own part of the
        // payload.
        refreshWalletBalance()
        loadData()
    }

    fun handleHistoryClick() {
        val walletScreenData = payloadFlow.value.combinedState
        val activity = activityManager.topCreatedActivity
        val action = (walletScreenData as? ScreenState.Data)?.data
            ?.detailsData?.header?.rightActionButton?.action

        // Does nothing if there is no header action or no created activity.
        action ?: return
        activity ?: return

        // An Ok action opens the currency history, any other action goes to the common processor
        if (action is UiBlockAction.Ok) {
            currencyHistoryRouter.openCurrencyHistory(activity)
        } else {
            commonActionProcessor.processAction(action)
        }
    }

    abstract fun updateContent()

    abstract suspend fun loadWalletDetails(): WalletDetailsData

    protected fun loadData() {
        // Loading is set synchronously before the launch, so callers reading the payload right
        // after see this part as Loading.
        updateDetailsState(ScreenState.Loading())

        launchWithDefaults(viewModelScope, {
            // Only the load runs on the default dispatcher. State updates happen back on the
            // scope's dispatcher, because they write LiveData.
            val walletDetailsData = withContext(dispatchersProvider.defaultDispatcher) {
                loadWalletDetails()
            }
            updateDetailsState(ScreenState.Data(walletDetailsData))
            // Scrolls to the top only once both parts have data. Whichever load completes last
            // triggers it.
            if (payloadFlow.value.combinedState is ScreenState.Data) {
                emitScrollToTop()
            }
        }, {
            updateDetailsState(ScreenState.Error(it))
        })
    }

    fun onRefreshClick() {
        updateContent()
    }

    open fun onItemClick(clickData: ClickData) {
        commonActionProcessor.processClick(clickData)
    }

    fun retryFailedLoads() {
        // Only parts in Error are reloaded; parts that are loading or already loaded are left
        // alone.
        if (payloadFlow.value.balanceDataState is ScreenState.Error) {
            refreshWalletBalance()
        }
        if (payloadFlow.value.detailsDataState is ScreenState.Error) {
            loadData()
        }
        // This is read after the retries have reset their parts to Loading. The history action is
        // sent only if the combined state is still Data.
        val combinedState = payloadFlow.value.combinedState
        if (combinedState is ScreenState.Data) {
            sendHistoryAction(combinedState.data)
        }
    }

    protected fun refreshWalletBalance() {
        updateBalanceState(ScreenState.Loading())
        launchWithDefaults(viewModelScope, {
            withContext(dispatchersProvider.defaultDispatcher) {
                walletBalanceRefresher.refresh()
            }
            // The balance is read from the provider after the refresh. A null balance becomes a
            // WalletDataValidationError.
            val walletBalance = walletBalanceProvider.getBalance(walletType)
            val balanceSate: ScreenState<WalletBalance> = walletBalance?.let {
                ScreenState.Data(walletBalance)
            } ?: ScreenState.Error(WalletDataValidationError())

            updateBalanceState(balanceSate)
            if (payloadFlow.value.combinedState is ScreenState.Data) {
                emitScrollToTop()
            }
        }, {
            updateBalanceState(ScreenState.Error(it))
        })
    }

    protected fun publishViewState() {
        val walletCombinedData = payloadFlow.value.combinedState
        // If the LiveData holds no value, nothing is published.
        stateLiveData.value = stateLiveData.value?.copy(
            walletHeaderUiData = walletUiDataMapper.mapHeader(walletCombinedData),
            uiItems = buildBlocks(),
            isScrollContentDisabled = walletCombinedData !is ScreenState.Data
        )
    }

    private fun buildBlocks(): List<UiData> {
        return walletUiDataMapper.mapScreenItems(payloadFlow.value.combinedState)
    }

    private fun sendHistoryAction(walletScreenData: WalletScreenData) {
        val actionButton = walletScreenData.detailsData.header?.mainActionButton

        commonActionProcessor.processAction(actionButton?.action)
    }

    /**
     * tryEmit doesn't suspend, and its result is ignored.
     */
    private fun emitScrollToTop() {
        if (payloadFlow.value.combinedState is ScreenState.Data) {
            commandFlow.tryEmit(WalletCommonViewCommand.ScrollContentToTop)
        }
    }

    /**
     * Every change to either part republishes the whole view state.
     */
    private fun updateBalanceState(balanceDataState: ScreenState<WalletBalance>) {
        payloadFlow.value = payloadFlow.value.copy(
            balanceDataState = balanceDataState
        )
        publishViewState()
    }

    private fun updateDetailsState(detailsDataState: ScreenState<WalletDetailsData>) {
        payloadFlow.value = payloadFlow.value.copy(
            detailsDataState = detailsDataState
        )
        publishViewState()
    }
}
