/*
 * Opens the payment methods screen with a server hint titled Have a promo code?, whose JSON gets
 * one text module and one button with a deeplink action. The test checks that the title and the
 * module's content are shown, then taps the button and expects the promo code screen that the
 * deeplink opens.
 */
package ru.belnolor.common

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.screens.paymentMethodsWithHint
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts

/** Server-driven blocks: the server's hint for a screen shows its text module and button, and the button runs its deeplink. */
@RunWith(RobolectricTestRunner::class)
class ServerBlocksTest : ProgramTest() {

    @Test
    fun theHintsModulesAreShownAndItsButtonOpensItsDeeplink() {
        // The lambda fills the hint's JSON object. Modules and buttons are arrays of objects, and
        // each module or action is told apart by its type field.
        val methods = paymentMethodsWithHint(server, "Have a promo code?") {
            add("modules", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("type", "text")
                    addProperty("content", "Bonuses pay for up to half a ride")
                })
            })
            add("buttons", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("title", "Enter the code")
                    add("action", JsonObject().apply {
                        addProperty("type", "deepLink")
                        addProperty("deepLink", "belnolor://profile/promocode/add")
                    })
                })
            })
        }
        assertTrue(texts(methods).toString(), texts(methods).containsAll(listOf("Have a promo code?", "Bonuses pay for up to half a ride")))
        // tap returns the activity on top after the tap.
        val next = tap(methods, "Enter the code")

        // Compared by simple name, since the activity class is not imported here.
        assertTrue(next.javaClass.name, next.javaClass.simpleName == "PromocodeHostActivity")
    }
}
