package ru.belnolor.network

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.account

/** A refused request: the server's error goes through the error converters and its message reaches the screen. */
@RunWith(RobolectricTestRunner::class)
class ServerErrorTest : ProgramTest() {

    @Test
    fun aWrongPromoCodeShowsTheServersMessage() {
        val share = open(server.signedInMap("user"), DeliDeeplink.PromocodeShare)
        val activation = tap(share, "Activate a promo code", seconds = 1)
        generateSequence(listOf(activation.window.decorView)) { views ->
            views.flatMap { (it as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<EditText>().single().setText("nope")
        followProgram(activation, 1)
        tap(activation, "Activate")

        assertTrue(texts(activation).toString(), "Promo code nope not found" in texts(activation))
        assertEquals(0f, server.state.account.profile("user").bonus)
    }
}
