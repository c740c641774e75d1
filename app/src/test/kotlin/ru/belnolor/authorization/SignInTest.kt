/*
 * Exercises sign-in end to end from the launcher. The onboarding leads to the authorization
 * activity, where a phone number is typed and submitted, and then the code that the server records
 * as sent by SMS is typed back. Small helpers click and type by view id and advance the main
 * looper in short steps with real sleeps, so network threads can answer. Assertions check both the
 * screen reached and the server's sessions and sent messages.
 */
package ru.belnolor.authorization

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.authorization.ui.AuthorizationActivity
import ru.belnolor.main.ui.MainActivity
import stub.server.api.auth

/**
 * Sign-in from the program's start: the onboarding's "sign in" button, the phone number, the code
 * the stand-in server sent by SMS, then the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest : ProgramTest() {

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /**
     * Ten steps of 100 ms looper time, each with a 30 ms real sleep, give about one second of
     * program time for the form to react to each input.
     */
    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    /** Runs the program on [screen] until [done] holds (at most about 20 s). */
    private fun waitFor(screen: Activity, done: () -> Boolean) = repeat(20) { if (!done()) followProgram(screen, seconds = 1) }

    /** Starts the program and sends the phone number from the sign-in screen; returns that screen, waiting for the code. */
    private fun phoneSent(): AuthorizationActivity {
        // Without a stored token the launcher is expected to lead to the authorization activity,
        // and the cast fails the test otherwise.
        val auth = launchProgram(server, seconds = 3) as AuthorizationActivity
        auth.click(R.id.primary_button)
        idle()
        auth.type(R.id.phone_input, "9161234567")
        idle()
        auth.click(R.id.submit_button)
        idle()
        return auth
    }

    @Test
    fun phoneAndSmsCodeSignInAndOpenTheMainScreen() {
        val auth = phoneSent()

        val sms = server.state.auth.sentSms.single()
        // The server receives the ten typed digits with 7 in front.
        assertEquals("79161234567", sms.phone)
        auth.type(R.id.edit_text, sms.code)
        val main = followProgram(auth, seconds = 3)

        assertTrue(main.javaClass.name, main is MainActivity)
        // Some session on the server must belong to the user the server created for that number.
        assertTrue(server.state.sessions.values.contains(server.state.auth.users["79161234567"]))
    }

    @Test
    fun aWrongSmsCodeIsShownAsAnErrorAndSignsNobodyIn() {
        val auth = phoneSent()

        val code = server.state.auth.sentSms.single().code
        // Reversing gives a different code unless the code reads the same backwards. For 1221,
        // which reverses to itself, zeros of the same length are typed instead: 0000.
        auth.type(R.id.edit_text, code.reversed().takeIf { it != code } ?: "0000".take(code.length))
        val screen = followProgram(auth, seconds = 2)

        assertTrue(screen is AuthorizationActivity)
        assertTrue(server.state.sessions.isEmpty())
        assertTrue(visibleTexts(screen.window.decorView).toString(), visibleTexts(screen.window.decorView).contains("Wrong code"))
    }

    @Test
    fun aCodeResentAfterTheTimerHidesTheLoaderOnceSent() {
        val auth = phoneSent()
        // The resend timer runs out (60 s), then the code is asked for again.
        repeat(65) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) }
        // The resend link is tapped only after the timer has run out.
        auth.click(R.id.resend_view)
        // A second recorded SMS shows the resend reached the server, and the extra second lets the
        // loader react to the reply.
        waitFor(auth) { server.state.auth.sentSms.size == 2 }
        followProgram(auth, seconds = 1)

        assertEquals(2, server.state.auth.sentSms.size)
        assertTrue(auth.findViewById<View>(R.id.progress_bar)?.isShown != true)
    }

    @Test
    fun aCountryPickedByAFingerInTheChooserSignsInWithItsCode() {
        val auth = launchProgram(server, seconds = 3) as AuthorizationActivity
        auth.click(R.id.primary_button)
        waitFor(auth) { auth.findViewById<View>(R.id.country_button)?.isShown == true }
        auth.click(R.id.country_button)
        waitFor(auth) { findText(auth.window.decorView, "Беларусь").isNotEmpty() }

        // A finger on the middle of the country's row, where the screen shows it.
        val row = findText(auth.window.decorView, "Беларусь").single().parent as View
        // Takes the window coordinates of the row's centre, so the touch goes through the decor
        // view's own hit-testing rather than a direct performClick.
        val at = IntArray(2).also(row::getLocationInWindow)
        val x = at[0] + row.width / 2f
        val y = at[1] + row.height / 2f
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, make one tap.
        auth.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        auth.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Picking the country changes the shown dialling code to +375.
        waitFor(auth) { auth.findViewById<TextView>(R.id.country_code_text)?.text?.toString() == "+375" }
        assertEquals("+375", auth.findViewById<TextView>(R.id.country_code_text)?.text?.toString())
        auth.type(R.id.phone_input, "291234567")
        waitFor(auth) { auth.findViewById<View>(R.id.submit_button)?.isShown == true }
        auth.click(R.id.submit_button)
        waitFor(auth) { server.state.auth.sentSms.isNotEmpty() }

        // The number sent joins the chosen country's code, without the plus, to the typed digits.
        assertEquals("375291234567", server.state.auth.sentSms.single().phone)
    }
}
