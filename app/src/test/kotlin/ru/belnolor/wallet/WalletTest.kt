/*
 * Checks the bonus and currency wallets. The user is signed in with the three wallet toggles on,
 * and each screen is opened by its deeplink. Results are read from both the shown texts and the
 * server state: a promo code, and a switch that sets bonus payment on. A promised payment must
 * credit 300 to the balance, and the two histories must each show only their own wallet's records.
 */
package ru.belnolor.wallet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.wallet.ui.WalletHostActivity
import stub.server.api.WalletStubState
import stub.server.api.account
import stub.server.api.wallet
import stub.server.api.walletHistory

/** The bonus and currency wallets and their histories, opened by their deeplinks over the map. */
@RunWith(RobolectricTestRunner::class)
class WalletTest : ProgramTest() {

    /**
     * Every test uses the same three toggles, so each wallet screen and the promised payment are
     * available.
     */
    private fun openWallet(deeplink: DeliDeeplink) =
        open(server.signedInMap(USER, "isWalletEnabled", "isBonusWalletEnabled", "isPromisedPaymentEnabled"), deeplink)

    @Test
    fun theBonusWalletShowsThePromoCodeAndItsSwitchTurnsPayingWithBonusesOn() {
        server.state.wallet.promosOf(USER) += WalletStubState.Promo("Скидка 10%", "На выходные", code = "WEEKEND")
        val wallet = openWallet(DeliDeeplink.WalletBonuses)
        assertTrue(wallet.javaClass.name, wallet is WalletHostActivity)
        assertTrue(texts(wallet).toString(), "WEEKEND" in texts(wallet))

        tap(wallet, "Оплачивать бонусами")

        // Pressing the switch must store true for this user on the server.
        assertEquals(true, server.state.wallet.bonusUsage[USER])
    }

    @Test
    fun aPromisedPaymentTakenFromTheCurrencyWalletCreditsIt() {
        val wallet = openWallet(DeliDeeplink.WalletCurrency)
        val promised = tap(wallet, "Обещанный платёж")
        // The payment is taken on the promised-payment screen. The balance is then read from the
        // earlier wallet screen, which must now show 300.00.
        tap(promised, "Взять 300.00 ₽")

        assertEquals(300.0, server.state.account.profile(USER).currencyBalance, 0.0)
        assertTrue(texts(wallet).toString(), "300.00" in texts(wallet))
    }

    @Test
    fun eachWalletsHistoryShowsItsOwnTransactions() {
        // One record per wallet type, so the currency history must show the first record and not
        // the second.
        server.state.walletHistory.record(USER, "currency", "Пополнение кошелька", 500.0)
        server.state.walletHistory.record(USER, "bonus", "Бонусы за поездку", 20.0)
        val history = openWallet(DeliDeeplink.WalletCurrencyHistory)
        val currency = texts(history)
        assertTrue(currency.toString(), currency.any { "Пополнение кошелька" in it } && currency.none { "Бонусы за поездку" in it })

        // The bonus history deeplink is opened over the currency history screen.
        val bonus = texts(open(history, DeliDeeplink.WalletBonusesHistory))
        assertTrue(bonus.toString(), bonus.any { "Бонусы за поездку" in it })
    }

    private companion object {
        /**
         * The key under which every server-state table in this class stores this user's data.
         */
        const val USER = "user"
    }
}
