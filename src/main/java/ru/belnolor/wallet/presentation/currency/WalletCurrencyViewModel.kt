/*
 * Runs the currency wallet screen by adding currency-specific parts to WalletCommonViewModel: it
 * fixes the wallet type to CURRENCY, reads details from WalletCurrencyRepository and passes the
 * other collaborators to the base class unchanged. On init it first runs the base setup and then
 * listens for promised payment states for as long as viewModelScope lives. A successful promised
 * payment and a content update request both end in WalletCurrencyPath.Up, so in those cases the
 * screen is left rather than redrawn.
 */
package ru.belnolor.wallet.presentation.currency

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.wallet.data.repo.WalletCurrencyRepository
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletBalanceRefresher
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.domain.entity.PromisedPaymentState
import ru.belnolor.wallet.domain.promised_payment.PromisedPaymentStateObserver
import ru.belnolor.wallet.navigation.currency.WalletCurrencyPath
import ru.belnolor.wallet.presentation.common.WalletCommonViewModel
import ru.belnolor.wallet.presentation.common.mapper.WalletCommonUiDataMapper
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter

internal class WalletCurrencyViewModel(
    walletRepository: WalletCurrencyRepository,
    private val coordinator: Coordinator<WalletCurrencyPath>,
    private val promisedPaymentStateObserver: PromisedPaymentStateObserver,
    coroutineRunner: CoroutineRunner,
    dispatchersProvider: DispatchersProvider,
    walletCurrencyUiDataMapper: WalletCommonUiDataMapper,
    commonActionProcessor: CommonActionProcessor,
    activityManager: ActivityManager,
    currencyHistoryRouter: WalletCurrencyHistoryRouter,
    walletBalanceProvider: WalletBalanceProvider,
    walletBalanceRefresher: WalletBalanceRefresher,
) : WalletCommonViewModel(
    coroutineRunner = coroutineRunner,
    dispatchersProvider = dispatchersProvider,
    walletUiDataMapper = walletCurrencyUiDataMapper,
    commonActionProcessor = commonActionProcessor,
    activityManager = activityManager,
    currencyHistoryRouter = currencyHistoryRouter,
    walletBalanceProvider = walletBalanceProvider,
    walletBalanceRefresher = walletBalanceRefresher,
    walletType = WalletType.CURRENCY,
) {

    /**
     * Keeps the constructor argument as a property, because a plain constructor parameter would
     * not be reachable from loadWalletDetails.
     */
    private val repository = walletRepository

    /**
     * This override is where the base class gets its wallet details, so the result type follows
     * getWalletCurrencyData.
     */
    override suspend fun loadWalletDetails() = repository.getWalletCurrencyData()

    override fun onInit() {
        // The base setup runs first, and the promised payment subscription is added on top of it.
        super.onInit()
        observePromisedPaymentState()
    }

    // A successful promised payment triggers a balance reload followed by navigateUp.
    private fun observePromisedPaymentState() {
        // The flow is collected in viewModelScope, so the subscription ends when the view model is
        // cleared. States other than Success fall through to Unit and are ignored.
        promisedPaymentStateObserver
            .observe()
            .onEach { state ->
                when (state) {
                    is PromisedPaymentState.Success -> {
                        refreshWalletBalance()
                        coordinator.navigate(WalletCurrencyPath.Up)
                    }
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Navigates up instead of reloading anything here.
     */
    override fun updateContent() {
        coordinator.navigate(WalletCurrencyPath.Up)
    }

}
