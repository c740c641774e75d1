package ru.belnolor.app_config

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.launchProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.drawer.R
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.settle
import stub.server.StubState

/** The remote config is fetched at each start and kept: a toggle the server turns off takes its drawer item away. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : ProgramTest() {

    /** The drawer's item texts, the list scrolled through from top to bottom. */
    private fun drawerItems(main: Activity): Set<String> {
        openDrawer(main)
        val list = main.findViewById<RecyclerView>(R.id.items_list)!!
        list.scrollBy(0, -10_000)
        return (0 until 10).flatMapTo(mutableSetOf()) {
            settle(main, frames = 2)
            visibleTexts(main.window.decorView).also { list.scrollBy(0, 300) }
        }
    }

    @Test
    fun theNextStartTakesTheServersNewToggles() {
        server.state.drawerItems["prizes"] = StubState.DrawerItem(mapOf("en" to "Prizes", "ru" to "Призы"), "isShakerEnabled", null)
        val first = onTheMap(server, "isShakerEnabled")
        assertTrue("Prizes" in drawerItems(first))

        server.state.toggles["isShakerEnabled"] = false
        first.finish()
        val second = launchProgram(server, seconds = 3)

        val items = drawerItems(second)
        assertTrue(items.toString(), "Support" in items)
        assertFalse(items.toString(), "Prizes" in items)
    }
}
