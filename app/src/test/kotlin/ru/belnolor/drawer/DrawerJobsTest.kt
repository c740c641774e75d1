package ru.belnolor.drawer

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import stub.server.StubServer

/** The map's drawer: each item it offers opens its screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerJobsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    /** Opens the drawer, [click]s one of its items and gives the name of the screen shown; then closes it. */
    private fun open(main: Activity, click: (Activity) -> Unit): String {
        openDrawer(main)
        click(main)
        val shown = followProgram(main, seconds = 1)
        if (shown !== main) return shown.javaClass.simpleName.also { shown.finish() }
        val sheet = (main as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)!!
        main.supportFragmentManager.beginTransaction().remove(sheet).commitNow()
        return sheet.javaClass.simpleName
    }

    @Test
    fun eachDrawerItemOpensItsScreen() {
        val main = onTheMap(server, "isRatingEnabled", "isHighlightsEnabled")
        val items = mapOf(
            "Bonuses" to "PromocodeHostActivity",
            "Minute packages" to "PackagesHostActivity",
            "Trip history" to "RentsHistoryHostActivity",
            "Ride minutes" to "RideMinutesDetailsFragment",
            "News" to "NewsActivity",
            "Profile" to "SettingsHostActivity",
            "Support" to "SupportFragment",
            "Debug" to "DebugHostActivity",
            "About the app" to "InfoActivity",
        )

        val shown = items.mapValues { (item, _) -> open(main) { clickText(it.window.decorView, item) } }
        val rating = open(main) { it.findViewById<android.view.View>(R.id.header)!!.performClick() }

        assertEquals(items, shown)
        assertEquals("ProfileRatingHostActivity", rating)
    }
}
