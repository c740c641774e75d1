/*
 * Keeps the older currency wallet screen on OldWalletCommonViewModel, fixing the wallet type to
 * CURRENCY and passing its collaborators through under the base class's parameter names. Screen
 * data comes from the old repository method. A reload request navigates up the same way as the
 * newer view model does, but this version does not observe promised payment states.
 */
package ru.belnolor.wallet.presentation.currency.old

import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.util.android.domain.ActivityManager
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.wallet.data.repo.WalletCurrencyRepository
import ru.belnolor.wallet.domain.WalletBalanceProvider
import ru.belnolor.wallet.domain.WalletBalanceRefresher
import ru.belnolor.wallet.domain.WalletType
import ru.belnolor.wallet.navigation.currency.WalletCurrencyPath
import ru.belnolor.wallet.presentation.common.old.OldWalletCommonViewModel
import ru.belnolor.wallet.presentation.common.old.mapper.OldWalletCommonUiDataMapper
import ru.belnolor.wallet_history_api.navigation.WalletCurrencyHistoryRouter

@Deprecated("Old API")
internal class OldWalletCurrencyViewModel(
    walletRepository: WalletCurrencyRepository,
    private val coordinator: Coordinator<WalletCurrencyPath>,
    coroutineRunner: CoroutineRunner,
    dispatchersProvider: DispatchersProvider,
    walletRootUiDataMapper: OldWalletCommonUiDataMapper,
    commonActionProcessor: CommonActionProcessor,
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
    walletType = WalletType.CURRENCY,
) {

    /**
     * Holds the repository so that fetchScreenData can use it after construction.
     */
    private val repository = walletRepository

    /**
     * Uses getWalletCurrencyDataOld, which keeps this screen on the old data call rather than the
     * one the newer view model uses.
     */
    override suspend fun fetchScreenData() = repository.getWalletCurrencyDataOld()

    /**
     * A reload request leaves the screen through WalletCurrencyPath.Up; it does not fetch the data
     * again.
     */
    override fun reloadContent() {
        coordinator.navigate(WalletCurrencyPath.Up)
    }

}
