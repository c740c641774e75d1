/*
 * Checks that analytics events attached by the server to a drawer menu item's action reach the
 * server's analytics log when the item is tapped. The test builds the action as raw JSON, adds it
 * to the server's menu, opens the map with the menu toggle on, and taps the item in the drawer.
 */
package ru.belnolor.analytics_log_sender

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import stub.server.StubState

/** The events the server puts on an action are logged when it runs, and sent to the backend's log. */
@RunWith(RobolectricTestRunner::class)
class ServerEventsTest : ProgramTest() {

    @Test
    fun theServersEventsOfAMenuItemReachTheBackendsLog() {
        // A hint action carrying one event, menu_offer, with the single parameter from=drawer.
        val action = JsonObject().apply {
            addProperty("type", "hint")
            add("hint", JsonObject().apply { addProperty("title", "Summer offer") })
            add("analyticsEventsWithParameters", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("title", "menu_offer")
                    add("parameters", JsonObject().apply { addProperty("from", "drawer") })
                })
            })
        }
        server.state.menu += StubState.MenuItem("offer", mapOf("en" to "Offer", "ru" to "Акция"), action)
        val main = onTheMap(server, "isMenuEnabled")

        openDrawer(main, "Offer")
        clickText(main.window.decorView, "Offer")
        // Runs the program one second at a time, at most ten times, and stops advancing once the
        // event has arrived, because sending happens off the main thread.
        repeat(10) { if (server.state.analyticsLog.none { it.name == "menu_offer" }) followProgram(main, seconds = 1) }

        val sent = server.state.analyticsLog.filter { it.name == "menu_offer" }
        // Parameter values are logged as JSON text, so the string value keeps its quotes.
        assertEquals("\"drawer\"", sent.single().params["from"])
        assertEquals("user", sent.single().userId)
    }
}
