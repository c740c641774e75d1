package ru.belnolor.wallet

import android.app.Activity
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import stub.server.api.cards

/**
 * Paying with the payment SDK from the card list: the app asks the server for an invoice, hands it
 * to the SDK, and the SDK's stand-in answers unpaid, so the payment is never finished and the card
 * list is shown again.
 */
@RunWith(RobolectricTestRunner::class)
class SberPayTest : ProgramTest() {

    @Test
    fun payingWithTheSdkIsRefusedAndNothingIsFinished() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ru.sberbankmobile" })
        server.signIn()
        server.state.cards.sberPayLinked += "user"
        server.state.toggles["isNewSberSdkEnabled"] = true
        val main = launchProgram(server, seconds = 2)

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.BankCards(analyticsSectionParameter = null))
        val cards = followProgram(main, seconds = 2)
        clickText(cards.window.decorView, "SberPay")
        val after = followProgram(cards, seconds = 3)

        assertTrue(server.state.requests.any { it.startsWith("POST") && it.endsWith("sberpay/add") })
        assertEquals(emptyList<String>(), server.state.requests.filter { it.endsWith("sberpay/finish") })
        assertTrue(visibleTexts(after.window.decorView).contains("SberPay"))
    }
}
