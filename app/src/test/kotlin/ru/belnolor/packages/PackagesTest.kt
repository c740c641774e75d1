/*
 * Covers the ride-packages screen reached by its deeplink. openPackages signs a user in with a
 * given balance and returns the packages activity. buyFirstPackage builds on it by tapping Buy and
 * confirming in the dialog. The tests then read the outcome from the server's booking and account
 * state and from the dialog or the next screen. They cover a purchase from a large balance, the
 * list's terms, the change-card path when the balance is short, and the full terms behind the
 * details button.
 */
package ru.belnolor.packages

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.packages.ui.PackagesHostActivity
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.rent.texts
import stub.server.api.account
import stub.server.api.booking

/** Ride packages opened by their deeplink: the list, buying one, and changing the card when short of money. */
@RunWith(RobolectricTestRunner::class)
class PackagesTest : ProgramTest() {

    /** A signed-in user with [balance] roubles; returns the packages screen opened by its deeplink. */
    private fun openPackages(balance: Double): Activity {
        server.signIn()
        // The purchase is drawn from this balance: the tests use 1000 to afford the first package
        // and 100 to fall short of it.
        server.state.account.profile("user").currencyBalance = balance
        val main = launchProgram(server, seconds = 2)
        // The router is taken from the DI container after launch, so the screen opens over the
        // running map.
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.Packages)
        val packages = followProgram(main, seconds = 2)
        assertTrue(packages.javaClass.name, packages is PackagesHostActivity)
        return packages
    }

    /** Asks to buy the first package and confirms; returns the packages screen. */
    private fun buyFirstPackage(balance: Double): Activity {
        val packages = openPackages(balance)
        clickText(packages.window.decorView, "Buy")
        followProgram(packages, seconds = 1)
        // The second Buy belongs to the confirmation dialog, so it is tapped within the dialog's
        // root rather than the screen.
        tap(dialogRoot(), "Buy")
        followProgram(packages, seconds = 2)
        return packages
    }

    @Test
    fun theFirstPackageIsBoughtFromTheBalance() {
        buyFirstPackage(balance = 1000.0)

        assertEquals("p100", server.state.booking.clientPackages["user"]?.pack?.id)
        // 1000 minus the package's 990 leaves 10; a delta of 0.0 demands that exact value.
        assertEquals(10.0, server.state.account.profile("user").currencyBalance, 0.0)
        // Success is reported in a dialog over the packages screen.
        assertTrue(texts(dialogRoot()).toString(), "Package bought" in texts(dialogRoot()))
    }

    @Test
    fun theListShowsTheFirstPackagesTerms() {
        val packages = openPackages(balance = 0.0)

        val shown = visibleTexts(packages.window.decorView)
        // The list mixes a Russian title with English terms; all four must be visible at the same
        // time.
        assertTrue(shown.toString(), listOf("100 минут", "990 ₽", "100 min", "30 days").all { it in shown })
    }

    @Test
    fun aShortBalanceOffersToChangeTheCard() {
        // 100 is below the 990 price, so the buy leads to the change-card offer instead of a
        // purchase.
        val packages = buyFirstPackage(balance = 100.0)
        tap(dialogRoot(), "Change card")
        val cards = followProgram(packages, seconds = 1)

        // No package is recorded for the user, so the short-balance path bought nothing.
        assertEquals(null, server.state.booking.clientPackages["user"])
        // The card screen is recognised by part of its class name.
        assertTrue(cards.javaClass.name, "bank_cards" in cards.javaClass.name)
    }

    @Test
    fun theDetailsButtonOpensThePackagesFullTerms() {
        val packages = openPackages(balance = 0.0)
        // The terms run below the screen: the details button ends the list.
        val list = generateSequence(findText(packages.window.decorView, "Valid for").first()) { it.parent as? View }
            .filterIsInstance<RecyclerView>().first()
        // The list is the nearest RecyclerView above the Valid for text; scrolling to its last
        // item brings the Details button into the layout.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        followProgram(packages, seconds = 1)
        clickText(packages.window.decorView, "Details")
        // Polls until the full terms' Per month line is visible.
        repeat(10) { if ("Per month" !in visibleTexts(packages.window.decorView)) followProgram(packages, seconds = 1) }

        val shown = visibleTexts(packages.window.decorView)
        assertTrue(shown.toString(), listOf("100 минут", "Per month", "Without discount", "100 min").all { it in shown })
    }
}
