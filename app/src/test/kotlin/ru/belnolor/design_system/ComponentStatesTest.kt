/*
 * Follows the promo code activation screen's Activate button and reads its enabled flag at four
 * moments: on opening, after a code is typed, after the server refuses that code, and after
 * another code is typed. The refusal's message must reach the screen before the third reading. The
 * four flags are compared as a list at the end.
 */
package ru.belnolor.design_system

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts

/**
 * A refused promo code: the design system's primary button follows its screen's state (disabled, enabled
 * by input, disabled again after the refusal), and the server's error goes through the error converters
 * to the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentStatesTest : ProgramTest() {

    private fun Activity.activateEnabled() = findText(window.decorView, "Activate").single().isEnabled

    private fun Activity.type(text: String) {
        // Walks the view tree depth first and collects every EditText, so single() requires the
        // screen to have exactly one input field.
        fun edits(view: View): List<EditText> = (view as? EditText)?.let(::listOf)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { edits(group.getChildAt(it)) } }.orEmpty()
        edits(window.decorView).single().setText(text)
        // Runs the program for a second so the screen reacts to the new text before the button is
        // read.
        followProgram(this, 1)
    }

    @Test
    fun theActivateButtonFollowsTheInputAndTheServersAnswer() {
        val activation = open(server.signedInMap("user"), DeliDeeplink.PromocodeActivate)
        val states = mutableListOf(activation.activateEnabled())
        activation.type("nope")
        states += activation.activateEnabled()
        tap(activation, "Activate")
        // The server's refusal must show up as this message on the screen before the button is
        // read again.
        assertTrue(texts(activation).toString(), "Promo code nope not found" in texts(activation))
        states += activation.activateEnabled()
        activation.type("nope2")
        states += activation.activateEnabled()

        // Off with no input, on after "nope", off after the refusal, then on again once the text
        // changes.
        assertEquals(listOf(false, true, false, true), states)
    }
}
