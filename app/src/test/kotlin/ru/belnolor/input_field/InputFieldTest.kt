/*
 * Checks the single-value input screen end to end. A result collector is subscribed first. The
 * screen is then started through the app's starter over the signed-in map, and a value is typed
 * and confirmed. The test expects exactly one result, carrying the start params' id and the typed
 * text, and expects the screen to be finishing.
 */
package ru.belnolor.input_field

import android.widget.EditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.routing.InputFieldStarter
import ru.belnolor.input_field.domain.entity.InputFieldResult
import ru.belnolor.input_field.domain.interactor.InputFieldResultObserver
import ru.belnolor.input_field.navigation.InputFieldStartParams
import ru.belnolor.input_field.ui.legacy.InputFieldActivity
import ru.belnolor.wallet.signedInMap

/** The single-value input screen, opened through the app's starter over the map. */
@RunWith(RobolectricTestRunner::class)
class InputFieldTest : ProgramTest() {

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun theTypedValueIsReturnedUnderItsIdAndTheScreenCloses() {
        val main = server.signedInMap("user")
        val results = mutableListOf<InputFieldResult>()
        // Unconfined runs the collector at once up to its first suspension, so it is attached
        // before start is called below; each emitted result is appended to results.
        GlobalScope.launch(Dispatchers.Unconfined) { GlobalContext.get().get<InputFieldResultObserver>().observeResults().toList(results) }
        // The first argument, "number", is the id the result must come back under, as the final
        // assertion expects.
        GlobalContext.get().get<InputFieldStarter>().start(main, InputFieldStartParams("number", "Certificate", "Its number", "Number"))
        val screen = followProgram(main, seconds = 1)
        assertTrue(screen.javaClass.name, screen is InputFieldActivity)

        // The text is set directly on the field with that id; the following step lets the main
        // thread process the change before Done is tapped.
        screen.findViewById<EditText>(R.id.f)!!.setText("1234 5678")
        followProgram(screen, seconds = 1)
        clickText(screen.window.decorView, "Done")
        followProgram(screen, seconds = 1)

        // Exactly one result must arrive: a second emission or a different id fails the list
        // equality.
        assertEquals(listOf(InputFieldResult("number", "1234 5678")), results)
        assertTrue(screen.isFinishing)
    }
}
