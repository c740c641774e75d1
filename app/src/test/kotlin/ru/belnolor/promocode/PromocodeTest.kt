/*
 * Runs the promo-code share deeplink for a signed-in user. It checks that the share screen shows
 * the user's code, and that Share starts an intent wrapping a text intent with that code. It then
 * enters a code on the activation screen reached from there and checks that its bonus lands in the
 * account in the server state.
 */
package ru.belnolor.promocode

import android.content.Intent
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.account
import stub.server.api.promocodes

/** The referral code shared from its deeplink, and a friend's promo code activated from there. */
@RunWith(RobolectricTestRunner::class)
class PromocodeTest : ProgramTest() {

    @Test
    fun theReferralCodeIsSharedAndAPromoCodeIsActivated() {
        // Registers code FRIEND worth 150; the last assertion expects exactly this bonus.
        server.state.promocodes.codes["FRIEND"] = 150
        val share = open(server.signedInMap(USER), DeliDeeplink.PromocodeShare)
        // The literal USER, the id user in capitals, is expected among the screen's texts.
        assertTrue(texts(share).toString(), "USER" in texts(share))

        findText(share.window.decorView, "Share").single().performClick()
        // Takes the next intent Robolectric recorded as started, which is the one the Share click
        // produced.
        val sent = shadowOf(share).nextStartedActivity
        // The outer intent holds the real share intent under EXTRA_INTENT; its EXTRA_TEXT is the
        // message checked.
        val text = sent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(text, "USER" in text!!)

        val activation = tap(share, "Activate a promo code", seconds = 1)
        // The code is typed in lower case, and the test expects it to match FRIEND.
        activation.window.decorView.editTexts().single().setText("friend")
        // Lets the typed text reach the screen before Activate is tapped.
        followProgram(activation, 1)
        tap(activation, "Activate")

        assertEquals(150f, server.state.account.profile(USER).bonus)
    }

    /**
     * Collects every EditText under this view depth-first, hidden ones included; the activation
     * screen must have exactly one, or single() throws.
     */
    private fun android.view.View.editTexts(): List<EditText> = when (this) {
        is EditText -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).editTexts() }
        else -> emptyList()
    }

    private companion object {
        const val USER = "user"
    }
}
