package ru.belnolor.rent_feedback

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.launchProgram
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.cars.navigation.builder.RentFeedbackFromCarsBuilder
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackInteractor
import ru.belnolor.rent_feedback.navigation.RentFeedbackStartParams
import stub.server.StubServer
import stub.server.api.rents

/** Why a booking was cancelled: the reasons sheet the map opens, one reason chosen and sent. */
@RunWith(RobolectricTestRunner::class)
class RentFeedbackTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    // The screen's CommonActionProcessor needs DeeplinkRouter, whose starters are not all bound yet
    // (ProblemsFromDeeplinkStarter, review_problems).
    @Ignore("waits for DeeplinkRouter's starters")
    @Test
    fun chosenReasonIsSentForTheCancelledBooking() {
        val activity = launchProgram(server, seconds = 0) as androidx.fragment.app.FragmentActivity
        server.state.sessions["token-1"] = "user-1"
        get<AuthRepo>(AuthRepo::class.java).saveToken("token-1")
        val payload = runBlocking { get<RentFeedbackInteractor>(RentFeedbackInteractor::class.java).requestFeedback("rent-7") }!!

        val fragment = get<RentFeedbackFromCarsBuilder>(RentFeedbackFromCarsBuilder::class.java)
            .createFragment(RentFeedbackStartParams("rent-7", payload))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()

        clickText("Далеко идти")
        clickText("Отправить")
        idle()

        val sent = server.state.rents.feedback.single { it.kind == "cancel" }
        assertEquals("rent-7", sent.rentId)
        assertEquals(true, "far" in sent.body)
    }

    private fun clickText(text: String) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 540, root.measuredHeight)
        val view = findText(root, text) ?: error("No \"$text\" on the sheet")
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun idle() = repeat(20) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }
}
