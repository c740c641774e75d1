/*
 * Tests the map's drawer. The first test turns on toggles, seeds a paid zone and a prizes item,
 * then clicks each listed item and records the simple class name of what appears. It compares the
 * whole map with the expected screens and checks that the header click opens the profile rating
 * screen. The open helper clears each result before the next click: it finishes a new activity or
 * removes a fragment shown over the content. The second test switches to the corporate account,
 * then checks the server's flag and one recorded exit with status 0.
 */
package ru.belnolor.drawer

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.recordExits
import stub.server.StubState
import stub.server.api.AccountStubState
import stub.server.api.account

/** The map's drawer: each item it offers opens its screen; the user type switch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerJobsTest : ProgramTest() {

    /** Opens the drawer, [click]s one of its items and gives the name of the screen shown; then closes it. */
    private fun open(main: Activity, click: (Activity) -> Unit): String {
        openDrawer(main)
        click(main)
        // followProgram gives the activity on top; anything other than main means the item started
        // a new activity, which is finished so the map is back on top.
        val shown = followProgram(main, seconds = 1)
        if (shown !== main) return shown.javaClass.simpleName.also { shown.finish() }
        // The item showed a fragment in the content container instead, and it is removed so it
        // does not cover the map for the next item.
        val sheet = (main as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)!!
        main.supportFragmentManager.beginTransaction().remove(sheet).commitNow()
        return sheet.javaClass.simpleName
    }

    /** Clicks the drawer [item], scrolling the drawer's list to it when it lies out of sight. */
    private fun clickItem(main: Activity, item: String) {
        val list = main.findViewById<RecyclerView>(R.id.items_list)!!
        // Tries 10,000 px down, then up, stopping as soon as the item is visible: it may lie past
        // either end of the current scroll.
        for (direction in listOf(1, -1)) {
            if (findText(main.window.decorView, item).isNotEmpty()) break
            list.scrollBy(0, direction * 10_000)
            settle(main, frames = 2)
        }
        clickText(main.window.decorView, item)
    }

    @Test
    fun eachDrawerItemOpensItsScreen() {
        // A closed ring: its last point repeats the first.
        val ring = listOf(37.60 to 55.75, 37.62 to 55.75, 37.62 to 55.76, 37.60 to 55.75)
        server.state.account.zonesOf("1", "paidZones") += AccountStubState.Zone("z1", "Центр", ring)
        // The prizes item is tied to the isShakerEnabled toggle, which onTheMap turns on below.
        server.state.drawerItems["prizes"] = StubState.DrawerItem(mapOf("en" to "Prizes", "ru" to "Призы"), "isShakerEnabled", null)
        val main = onTheMap(server, "isRatingEnabled", "isHighlightsEnabled", "isShakerEnabled")
        val items = mapOf(
            "Prizes" to "ChallengeShakerHostActivity",
            "Bonuses" to "PromocodeHostActivity",
            "Minute packages" to "PackagesHostActivity",
            "Trip history" to "RentsHistoryHostActivity",
            "Paid zones" to "GeoZonesActivity",
            "Ride minutes" to "RideMinutesDetailsFragment",
            "News" to "NewsActivity",
            "Profile" to "SettingsHostActivity",
            "Support" to "SupportFragment",
            "About the app" to "InfoActivity",
        )

        // mapValues keeps the labels as keys in their order, so comparing with items checks every
        // item's screen at once; each open leaves the map clear for the next.
        val shown = items.mapValues { (item, _) -> open(main) { clickItem(it, item) } }
        // The drawer's header, not a listed item, is clicked here.
        val rating = open(main) { it.findViewById<android.view.View>(R.id.header)!!.performClick() }

        assertEquals(items, shown)
        assertEquals("ProfileRatingHostActivity", rating)
    }

    @Test
    fun switchingToTheCorporateAccountChangesItOnTheServerAndRestarts() {
        val exits = recordExits()
        server.state.account.profile("user").isB2bAvailable = true
        val main = onTheMap(server)

        openDrawer(main)
        clickText(main.window.decorView, "Corporate")
        followProgram(main, seconds = 2)

        assertEquals(true, server.state.account.profile("user").isB2b)
        // A single exit with status 0 is expected after the switch.
        assertEquals(listOf(0), exits)
    }
}
