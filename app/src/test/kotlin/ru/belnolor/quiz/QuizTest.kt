/*
 * Tests the attention test two ways. One drives a real booking, where the server state demands the
 * test; the other opens a colored-forms test directly through quiz. Both click through the
 * description screens and tap the right answers. Both then read the single result the server
 * recorded for user and compare its quiz id, valid and invalid counts and type. The h1600dp
 * qualifier gives a tall screen, so more list rows are laid out; findViewHolderForAdapterPosition
 * finds only rows that are laid out.
 */
package ru.belnolor.quiz

import android.Manifest
import android.app.Activity
import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.car.ui.info.view.CarTariffsPreviewView
import ru.belnolor.confirmation.navigation.starter.QuizFromConfirmationStarter
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplinkType
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.quiz.presentation.form_task.data.FormUiData
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizType
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import stub.server.api.BookingStubState.QuizAsk
import stub.server.api.CarsApiStub
import stub.server.api.booking
import stub.server.api.rents

/** The attention test a booking asks for: its dialog and description, then the numbers or the forms tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class QuizTest : ProgramTest() {

    /** Starts the program for a signed-in user and opens the test [description] as the booking confirmation does. */
    private fun quiz(description: QuizDescription): Activity {
        // Signs in before launch, so the program starts as that user.
        server.signIn()
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<QuizFromConfirmationStarter>().start(main, description, null)
        // Returns the activity in front after the starter runs, which the test uses as the quiz
        // screen.
        return followProgram(main, seconds = 1)
    }

    /**
     * A signed-in user whom the server asks for the test books a car from its card: the refused
     * booking opens the test's dialog, the numbers tapped in order pass it, and the car is booked.
     */
    @Test
    fun aBookingRefusedForTheTestOpensItAndPassedBooks() {
        server.signIn()
        // Every booking by user is answered with a demand for quiz 7 of type NUMBERS; id 7 comes
        // back in the result checked at the end.
        server.state.booking.quizRequired["user"] = QuizAsk(7, "NUMBERS", 60_000)
        CarsApiStub.fleet(server.state).models.add(CarsApiStub.Model("model-1", "class-1", mapOf("ru" to "Kia Rio")))
        // Car 101 with plate A001AA uses model-1, so both the deeplink by plate and the click on
        // the model's name reach this car.
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("101", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val card = launchProgram(server, seconds = 3)
        // Opens the car's card by plate through the router, as a single car.
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarCard("A001AA", DeliDeeplinkType.Single, null))
        followProgram(card, seconds = 3)
        // Searches only inside the first tariffs preview in the tree for the model's name.
        clickText(card.window.decorView.all().first { it is CarTariffsPreviewView }, "Kia Rio")
        followProgram(card, seconds = 2)
        clickText(card.window.decorView, "Забронировать")
        var quiz = card
        // quiz stays identical to card until followProgram returns another activity; === compares
        // identity, so the first different activity ends the wait.
        repeat(10) { if (quiz === card) quiz = followProgram(card, seconds = 1) }
        followProgram(quiz, seconds = 1)

        // The test's prompt is a dialog, reached through dialogRoot rather than the activity's
        // window.
        tap(dialogRoot(), "Take the test")
        followProgram(quiz, seconds = 1)
        clickText(quiz.window.decorView, "Start the test")
        followProgram(quiz, seconds = 1)
        (1..5).forEach {
            // Taps 1 to 5 in order inside the numbers list; five right taps give valid = 5 and
            // invalid = 0 below.
            clickText(quiz.findViewById<View>(R.id.numbers_recycler)!!, "$it")
            followProgram(quiz, seconds = 1)
        }
        // Waits up to ten seconds for the server to hold a rent for user, which the booking
        // creates once the test is passed.
        repeat(10) { if (server.state.rents.current["user"] == null) followProgram(card, seconds = 1) }

        // single() throws if the recorded list has none or more than one entry; a missing list
        // gives nulls that fail the assertion.
        val result = server.state.booking.quizResults["user"]?.single()
        // 7L is written as a Long because a boxed Int 7 would not equal a Long id in list
        // equality.
        assertEquals(listOf(7L, 5, 0, "success"), listOf(result?.quizId, result?.valid, result?.invalid, result?.type))
        assertEquals("101", server.state.rents.current["user"]?.carId)
    }

    @Test
    fun theFormsLikeTheOneShownTappedPassTheTest() {
        // Quiz 8, with colored forms; id 8 is expected in the result.
        val quiz = quiz(QuizDescription(8, QuizType.COLORED, 60_000))

        // Two descriptions: the test's, then the form to find.
        repeat(2) {
            // Clicks whichever button the current screen shows: Start the test on the first
            // description, Next on the second.
            clickText(quiz.window.decorView, listOf("Start the test", "Next").first { findText(quiz.window.decorView, it).isNotEmpty() })
            followProgram(quiz, seconds = 1)
        }
        val forms = quiz.findViewById<RecyclerView>(R.id.forms_recycler)!!
        // The adapter's items say which positions are correct, so the taps do not depend on
        // reading the rows' views.
        val items = forms.adapter as RecyclerAdapterDelegated
        (0 until items.itemCount).filter { (items.getItem(it) as FormUiData).value.isCorrect }.forEach {
            forms.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            followProgram(quiz, seconds = 1)
        }
        clickText(quiz.window.decorView, "Done")
        followProgram(quiz, seconds = 1)

        val result = server.state.booking.quizResults["user"]?.single()
        // This test's data is expected to hold four correct forms, with none tapped wrongly.
        assertEquals(listOf(8L, 4, 0, "success"), listOf(result?.quizId, result?.valid, result?.invalid, result?.type))
    }
}
