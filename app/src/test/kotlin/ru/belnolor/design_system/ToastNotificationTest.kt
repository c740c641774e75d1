/*
 * Adds a server menu item whose action copies a value and shows a notification. The test opens the
 * map's drawer, waits for the item to arrive and clicks it. It then checks that the notification's
 * title and subtitle are on screen and that the value is on the clipboard.
 */
package ru.belnolor.design_system

import android.content.ClipboardManager
import android.content.Context
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.settle
import ru.belnolor.wallet.texts
import stub.server.StubState

/** A toast notification shown over the screen: the server's copy action copies its value and says so. */
@RunWith(RobolectricTestRunner::class)
class ToastNotificationTest : ProgramTest() {

    @Test
    fun theCopyActionShowsItsToastOverTheMap() {
        // The action's JSON holds its type, the value to copy, and a nested notification with a
        // title and subtitle.
        val copy = JsonObject().apply {
            addProperty("type", "copy")
            addProperty("value", "SUMMER5")
            add("notification", JsonObject().apply {
                addProperty("title", "Code copied")
                addProperty("subtitle", "Paste it when you pay")
            })
        }
        // The item is keyed "code" and titled per language; the English title is the one clicked
        // below.
        server.state.menu += StubState.MenuItem("code", mapOf("en" to "Promo code", "ru" to "Промокод"), copy)
        val main = onTheMap(server, "isMenuEnabled")

        openDrawer(main)
        // The server's menu arrives after the map opens; under load it can take a few seconds.
        repeat(10) { if (ru.belnolor.app.findText(main.window.decorView, "Promo code").isEmpty()) followProgram(main, seconds = 1) }
        clickText(main.window.decorView, "Promo code")
        followProgram(main, seconds = 1)
        // Draws frames until the toast's animation ends, so its texts are in place when they are
        // read.
        settle(main)

        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Code copied", "Paste it when you pay")))
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // primaryClip is null when nothing was copied, so the !! fails the test then; otherwise
        // its first item must hold the value.
        assertEquals("SUMMER5", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
