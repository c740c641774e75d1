/*
 * Checks the new rating screens. The program starts signed in, with the isRatingEnabled toggle on
 * and a ride count in the server state. My rating is then opened three ways: through the main
 * screen's starter, through the overlay starter with a rating-changes payload, and through the
 * widget deeplink. Starters, the router and the interactor come from the global Koin container
 * through get. The program is then followed to the rating host, and the test checks which fragment
 * is shown (top-level or first-level child) and which text is visible.
 */
package ru.belnolor.profile_rating

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.cars.navigation.starter.RatingInfoFromOverlayStarter
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.navigation.starter.RatingFromMainStarter
import ru.belnolor.main.ui.MainActivity
import ru.belnolor.profile_rating.ui.ProfileRatingHostActivity
import ru.belnolor.profile_rating.ui.rating_changes.RatingChangesFragment
import ru.belnolor.profile_rating.ui.rating_details.RatingDetailsFragment
import ru.belnolor.profile_rating.ui.widget_details.RatingWidgetDetailsFragment
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesInteractor
import ru.belnolor.rating.navigation.params.OldRatingStartParams
import ru.belnolor.rating.navigation.params.RatingInfoStartParams
import stub.server.api.rating

/** My rating with the new rating on, from the program's start: its details, a widget's details and the changes sheet. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ProfileRatingTest : ProgramTest() {

    /**
     * Resolves T from the Koin container the running program set up; the reified type picks the
     * definition.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** A signed-in active user with [rides] rides and the new rating on, on the map. */
    private fun onTheMap(rides: Int): Activity {
        // The toggle, the sign-in and the ride count are all set before launchProgram, so the
        // program starts with them.
        server.state.toggles["isRatingEnabled"] = true
        server.signIn()
        server.state.rating.rides["user"] = rides
        val main = launchProgram(server, seconds = 3)
        // Fails early if start-up ended anywhere but the main screen, because every starter below
        // is launched from it.
        assertTrue(main.javaClass.name, main is MainActivity)
        return main
    }

    /**
     * Returns top-level fragments and their direct children only; fragments nested deeper are not
     * searched.
     */
    private fun FragmentActivity.screens(): List<Fragment> =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /** Follows [main] into my rating and checks that it shows a [T] screen with [text]. */
    private inline fun <reified T : Fragment> assertRatingShows(main: Activity, text: String): Activity {
        // followProgram returns the activity now in front, and that is the one checked.
        val host = followProgram(main, seconds = 2)

        assertTrue(host.javaClass.name, host is ProfileRatingHostActivity)
        host as FragmentActivity
        // The fragment list is the failure message.
        assertTrue(host.screens().toString(), host.screens().any { it is T })
        val texts = visibleTexts(host.window.decorView)
        assertTrue(texts.toString(), texts.contains(text))
        return host
    }

    @Test
    fun myRatingFromTheDrawerShowsTheDriversLevel() {
        val main = onTheMap(rides = 12)

        get<RatingFromMainStarter>().start(main, OldRatingStartParams(null))
        // With 12 rides the expected level text is Опытный; the widget test's text Опытный: от 10
        // поездок places 12 rides in that level.
        val host = assertRatingShows<RatingDetailsFragment>(main, "Опытный")

        // The header's texts (count, level, hint, scale) lie apart inside its block, between the page header and the sheet.
        fun View.rect() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        // The block spans the whole window width, from the bottom of the page header down to the
        // top of the bottom sheet.
        val block = Rect(0, host.findViewById<View>(R.id.pageHeaderContainer)!!.rect().bottom, host.window.decorView.width, host.findViewById<View>(R.id.bottomSheet)!!.rect().top)
        // Finds each visible text in either layer back to its views. distinct drops a view found
        // twice when two texts are equal, so it is not counted as two boxes.
        val texts = listOf(R.id.baseLayer, R.id.frontLayer).map { host.findViewById<View>(it)!! }
            .flatMap { layer -> visibleTexts(layer).flatMap { findText(layer, it) }.distinct() }.map { it.rect() }
        // At least four boxes, one each for count, level, hint and scale, and all inside the
        // block.
        assertTrue(texts.toString(), texts.size >= 4 && texts.all { block.contains(it) })
        // Tests each pair once (i < j). Rect.intersects needs real overlap, so boxes whose edges
        // only touch still pass.
        assertTrue(texts.toString(), texts.indices.all { i -> texts.indices.none { j -> i < j && Rect.intersects(texts[i], texts[j]) } })
    }

    @Test
    fun ratingChangesOpenInTheChangesSheet() {
        val main = onTheMap(rides = 12)
        // The interactor comes from the container, so the payload is the one the program builds
        // from the server's state.
        val changes = get<ProfileRatingChangesInteractor>()
        // The start-up chain may have shown the changes and marked them seen already: one more ride makes new ones.
        val payload = runBlocking { changes.getRatingChanges() ?: run { server.state.rating.rides["user"] = 13; changes.getRatingChanges() } }!!

        // The RatingChanges flow carries the payload into the host, which should show the changes
        // fragment.
        get<RatingInfoFromOverlayStarter>().start(main, RatingInfoStartParams(RatingInfoStartParams.Flow.RatingChanges(payload)))
        assertRatingShows<RatingChangesFragment>(main, "Рейтинг изменился")
    }

    @Test
    fun theWidgetDeeplinkOpensTheWidgetsDetailsOverMyRating() {
        val main = onTheMap(rides = 12)

        // The route call takes no activity; the host is found afterwards by following main.
        get<DeeplinkRouter>().route(DeliDeeplink.RatingWidget("level"))
        val host = followProgram(main, seconds = 2)
        var screens = (host as FragmentActivity).screens()
        // Polls up to ten one-second rounds until the widget details fragment is present. The
        // screens list is read again after each round because the fragment can be added after the
        // host opens.
        repeat(10) { if (screens.none { it is RatingWidgetDetailsFragment }) followProgram(host, seconds = 1).also { screens = host.screens() } }

        // isFinishing rules out a host that opened and then closed itself.
        assertTrue(host.javaClass.name, host is ProfileRatingHostActivity && !host.isFinishing)
        assertTrue(screens.toString(), screens.any { it is RatingWidgetDetailsFragment })
        val texts = visibleTexts(host.window.decorView)
        // For 12 rides the widget details show the level together with its ten-ride threshold.
        assertTrue(texts.toString(), texts.contains("Опытный: от 10 поездок"))
    }
}
