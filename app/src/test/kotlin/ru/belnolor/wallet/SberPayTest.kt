package ru.belnolor.wallet

import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import spay.checkout.HttpLogModule
import spay.checkout.LoggingConfig
import spay.checkout.RequestResponseHandler
import spay.sdk.SPaySdkApp
import spay.sdk.api.PaymentResult
import stub.server.api.cards
import timber.log.Timber

/**
 * Paying with the payment SDK from the card list: the app asks the server for an invoice and hands
 * it to the SDK; when the SDK reports it paid, the server finishes it only if the bank paid the
 * invoice. Here the invoice stays unpaid, so the app shows the refusal and binds nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SberPayTest : ProgramTest() {

    @Test
    fun anInvoiceTheBankDidNotPayIsRefused() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ru.sberbankmobile" })
        server.signIn()
        server.state.cards.sberPayLinked += "user"
        server.state.toggles["isNewSberSdkEnabled"] = true
        val main = launchProgram(server, seconds = 2)

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.BankCards(analyticsSectionParameter = null))
        val cards = followProgram(main, seconds = 2)
        SPaySdkApp.getInstance().nextPaymentResult = PaymentResult.Success("token")
        clickText(cards.window.decorView, "SberPay")
        repeat(10) { if (ShadowDialog.getLatestDialog() == null) followProgram(cards, seconds = 1) }

        // The refusal shows an error sheet, and the list is not reloaded as for a bound SberPay.
        assertTrue(server.state.requests.toString(), "POST /api/v1/sberpay/finish" in server.state.requests)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(server.state.requests.toString(), 1, server.state.requests.count { it == "GET /api/v1/cards" })
    }

    @Test
    fun theSdkTrafficIsNotLoggedWhenItsLoggingIsDisabled() {
        val tags = mutableListOf<String?>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(tags) { tags += tag } }
        }
        val handler = object : RequestResponseHandler {
            override fun onRequest(request: Request) = request
            override fun onResponse(response: Response) = Unit
        }
        Timber.plant(tree)
        try {
            listOf(false, true).forEach { disabled ->
                val interceptor = HttpLogModule().provideLoggingInterceptor(handler, LoggingConfig(disabled))
                OkHttpClient.Builder().addInterceptor(interceptor).build()
                    .newCall(Request.Builder().url(server.url + "/api/v1/cards").build()).execute().close()
            }
        } finally {
            Timber.uproot(tree)
        }

        // Only the call made with logging enabled logs its request.
        assertEquals(tags.toString(), 1, tags.count { it.orEmpty().startsWith("REQUEST : ") })
    }
}
