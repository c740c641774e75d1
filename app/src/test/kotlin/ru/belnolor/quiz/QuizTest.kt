package ru.belnolor.quiz

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.confirmation.navigation.starter.QuizFromConfirmationStarter
import ru.belnolor.quiz.presentation.form_task.data.FormUiData
import ru.belnolor.quiz_api.domain.entity.QuizDescription
import ru.belnolor.quiz_api.domain.entity.QuizType
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated
import stub.server.api.booking

/** The attention test the booking confirmation asks for: its description, then the numbers tapped in order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class QuizTest : ProgramTest() {

    /** Starts the program for a signed-in user and opens the test [description] as the booking confirmation does. */
    private fun quiz(description: QuizDescription): Activity {
        server.signIn()
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<QuizFromConfirmationStarter>().start(main, description, null)
        return followProgram(main, seconds = 1)
    }

    @Test
    fun numbersTappedInOrderPassTheTest() {
        val quiz = quiz(QuizDescription(7, QuizType.NUMBERS, 60_000))

        clickText(quiz.window.decorView, "Start the test")
        followProgram(quiz, seconds = 1)
        (1..5).forEach {
            clickText(quiz.findViewById<View>(R.id.numbers_recycler)!!, "$it")
            followProgram(quiz, seconds = 1)
        }
        followProgram(quiz, seconds = 1)

        val result = server.state.booking.quizResults["user"]?.single()
        assertEquals(listOf(7L, 5, 0, "success"), listOf(result?.quizId, result?.valid, result?.invalid, result?.type))
    }

    @Test
    fun theFormsLikeTheOneShownTappedPassTheTest() {
        val quiz = quiz(QuizDescription(8, QuizType.COLORED, 60_000))

        // Two descriptions: the test's, then the form to find.
        repeat(2) {
            clickText(quiz.window.decorView, listOf("Start the test", "Next").first { findText(quiz.window.decorView, it).isNotEmpty() })
            followProgram(quiz, seconds = 1)
        }
        val forms = quiz.findViewById<RecyclerView>(R.id.forms_recycler)!!
        val items = forms.adapter as RecyclerAdapterDelegated
        (0 until items.itemCount).filter { (items.getItem(it) as FormUiData).value.isCorrect }.forEach {
            forms.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            followProgram(quiz, seconds = 1)
        }
        clickText(quiz.window.decorView, "Done")
        followProgram(quiz, seconds = 1)

        val result = server.state.booking.quizResults["user"]?.single()
        assertEquals(listOf(8L, 4, 0, "success"), listOf(result?.quizId, result?.valid, result?.invalid, result?.type))
    }
}
