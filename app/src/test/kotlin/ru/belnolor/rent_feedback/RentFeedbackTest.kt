package ru.belnolor.rent_feedback

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.cars.navigation.builder.RentFeedbackFromCarsBuilder
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackInteractor
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams
import stub.server.StubServer
import stub.server.api.account
import stub.server.api.rents

/**
 * Why a booking was cancelled: the reasons sheet the map opens (through the app's builder, as the
 * map's router would), one reason chosen and sent.
 */
@RunWith(RobolectricTestRunner::class)
class RentFeedbackTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun chosenReasonIsSentForTheCancelledBooking() {
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        val main = launchProgram(server, seconds = 2) as FragmentActivity
        val payload = runBlocking { GlobalContext.get().get<RentFeedbackInteractor>().requestFeedback("rent-7") }!!
        val fragment = GlobalContext.get().get<RentFeedbackFromCarsBuilder>().createFragment(RentFeedbackStartParams("rent-7", payload))
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        followProgram(main, seconds = 1)

        tap(dialogRoot(), "Далеко идти")
        followProgram(main, seconds = 1)
        tap(dialogRoot(), "Отправить")
        followProgram(main, seconds = 2)

        val sent = server.state.rents.feedback.single { it.kind == "cancel" }
        assertEquals("rent-7", sent.rentId)
        assertTrue(sent.body, "far" in sent.body)
    }
}
