package ru.belnolor.belnolor_core

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.language.domain.entity.LanguageChangeSource
import ru.belnolor.language.domain.navigation.LanguageChooserStartParams
import ru.belnolor.language.domain.navigation.LanguageRouter
import ru.belnolor.wallet.signedInMap
import ru.belnolor.wallet.R as WalletR
import stub.server.api.FavoritesStubState
import stub.server.api.favorites

/**
 * Host screens under another activity (paused and stopped, as on a phone) are still there when they
 * come back on top; a host whose last fragment goes closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostActivityTest : ProgramTest() {

    /** The activity the program starts next (waited for up to 3 s of the program), not created yet. */
    private fun next(): ActivityController<Activity> {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = (1..30).firstNotNullOf {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            shadowOf(app).nextStartedActivity
        }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Opens the activity [below] starts over it as a phone does: [below] paused, the new one resumed, [below] stopped. */
    private fun cover(below: ActivityController<*>) = next().also { below.pause(); it.setup(); below.stop() }

    /** [top] closed: [below] is back on top (restarted and resumed), then [top] goes; returns [below]'s activity. */
    private fun uncover(below: ActivityController<*>, top: ActivityController<*>): Activity {
        top.pause()
        below.restart().resume()
        top.stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return below.get()
    }

    @Test
    fun theFavouritesStayUnderTheirAddressPickAndCloseWithTheirLastFragment() {
        server.signIn()
        // A saved work address, so the first "Add address" is the empty home slot's.
        server.state.favorites.favorites += FavoritesStubState.Favorite("7", "work", "", 55.7577, 37.6136, "user")
        launchProgram(server, seconds = 2)
        GlobalContext.get().get<DeeplinkRouter>().routeUrl("belnolor://profile/favorites")
        val favorites = next().setup()
        clickText(followProgram(favorites.get(), seconds = 2).window.decorView, "Add address")
        val input = followProgram(favorites.get(), seconds = 1).window.decorView.all().first { it is EditText && it.isShown }
        (input as EditText).setText("Арбат")
        clickText(followProgram(favorites.get(), seconds = 2).window.decorView, "Арбат, 10")
        val pick = cover(favorites)
        clickText(followProgram(pick.get(), seconds = 2).window.decorView, "Add")
        assertTrue(followProgram(pick.get(), seconds = 2).isFinishing)

        val list = uncover(favorites, pick)
        assertFalse(list.isFinishing)
        // The list under the search sheet is back, with the added place.
        assertTrue(visibleTexts(followProgram(list, seconds = 1).window.decorView).toString(), findText(list.window.decorView, "Арбат, 10").isNotEmpty())
        screenshot(list, "favorites-after-pick.png")

        (list as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FragmentHost>().single().pop()
        ShadowLooper.idleMainLooper()
        assertTrue(list.isFinishing)
    }

    @Test
    fun theWalletStaysUnderItsHistoryAndTheLanguageChooserWhileTheAppIsAway() {
        server.signedInMap("user", "isWalletEnabled", "isBonusWalletEnabled", "isPromisedPaymentEnabled")
        GlobalContext.get().get<DeeplinkRouter>().routeUrl("belnolor://wallet/currency")
        val wallet = next().setup()
        followProgram(wallet.get(), seconds = 2).findViewById<View>(WalletR.id.btn_badge)!!.performClick()
        val history = cover(wallet)
        history.get().finish()
        assertFalse(uncover(wallet, history).isFinishing)

        GlobalContext.get().get<LanguageRouter>().openLanguageChooser(LanguageChooserStartParams(LanguageChangeSource.SETTINGS))
        val chooser = next().setup()
        followProgram(chooser.get(), seconds = 1)
        chooser.pause().stop().restart().resume()
        assertFalse(followProgram(chooser.get(), seconds = 1).isFinishing)
    }
}
