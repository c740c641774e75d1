/*
 * Drives the forgotten-items form of a rent receipt against the stub server. forgottenForm signs
 * the user in, seeds one finished rent, launches the program, opens that rent's receipt through
 * the Koin-provided starter and taps the form's link. Each test then works on the activity it
 * returns. One test types a comment and checks the single report the server stored. The other
 * grants camera permission first, goes through the attachments sheet to the camera host and back,
 * and counts the previews shown on the form.
 */
package ru.belnolor.forgotten

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.Manifest
import android.app.Application
import android.view.KeyEvent
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.camera_forgotten.ui.ForgottenCameraHostActivity
import ru.belnolor.design_system.components.photo_preview.PhotoPreview
import ru.belnolor.design_system.components.text_area.TextArea
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter
import stub.server.api.StubRent
import stub.server.api.rents

/**
 * Items left in the car, reported from the receipt with a comment, and a photo taken through the
 * attachments sheet, which opens over the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ForgottenTest : ProgramTest() {

    /** Starts the program for a signed-in user, opens the receipt of a finished rent and its forgotten items form. */
    private fun forgottenForm(): android.app.Activity {
        server.signIn()
        // Its id, rent-1, is the one the receipt is started for below and the one the sent report
        // must carry.
        server.state.rents.finishedOf("user") += StubRent(id = "rent-1", carId = "А777АА77", stage = "park", finishMillis = System.currentTimeMillis())
        val main = launchProgram(server, seconds = 2)
        // The receipt is started directly through the starter taken from Koin's global context,
        // with FinishRent as the reason, instead of through the rents history screens.
        GlobalContext.get().get<RentInvoiceFromRentsHistoryStarter>()
            .startRentInvoice(main, RentInvoiceStartParams("rent-1", RentInvoiceReason.FinishRent))
        // The form opens inside this same activity, so the receipt returned here is the one both
        // tests keep working on.
        val receipt = followProgram(main, seconds = 3)
        // The link is found by its visible text, so renaming that string breaks every test in this
        // class.
        clickText(receipt.window.decorView, "Забыли вещи в машине?")
        followProgram(receipt, seconds = 1)
        return receipt
    }

    @Test
    fun theReportWithACommentIsSent() {
        val receipt = forgottenForm()
        // The comment goes into the first shown EditText in depth-first order, and the program is
        // followed for a second before Send is clicked.
        shownViews<EditText>(receipt.window.decorView).first().setText("Ключи")
        followProgram(receipt, seconds = 1)
        clickText(receipt.window.decorView, "Send")
        followProgram(receipt, seconds = 2)

        // single fails if the server holds no forgotten report or more than one, so a double send
        // also fails. The expected body pairs the typed text with a photo count of 0, since
        // nothing was attached.
        val sent = server.state.rents.feedback.single { it.kind == "forgotten" }
        assertEquals("rent-1" to "my: Ключи; photos: 0", sent.rentId to sent.body)
    }

    @Test
    fun aCameraPhotoOfTheAttachmentsSheetComesBackToTheForm() {
        // Granted on the application's shadow before the form opens, so a permission check made by
        // the camera screen reports it granted.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val receipt = forgottenForm()

        // The text area's icon opens the attachments sheet over the form.
        shownViews<TextArea>(receipt.window.decorView).single().let { shownViews<ImageView>(it).single() }.performClick()
        followProgram(receipt, seconds = 1)
        // The sheet's title and both of its options must be visible while the form is still
        // underneath.
        assertTrue(visibleTexts(receipt.window.decorView).containsAll(listOf("Forgotten items", "Camera", "Gallery")))

        clickText(receipt.window.decorView, "Camera")
        val camera = followProgram(receipt, seconds = 2)
        // The activity's toString is the failure message, so a failure shows what opened instead
        // of the camera host.
        assertTrue(camera.toString(), camera is ForgottenCameraHostActivity)
        // The volume-down press is the only input between the camera opening and Done, so it is
        // what must produce the one photo counted below.
        camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        followProgram(camera, seconds = 1)
        clickText(camera.window.decorView, "Done")
        followProgram(camera, seconds = 1)

        // Done must have finished the camera, and exactly one PhotoPreview among the receipt's
        // shown views means the photo came back once.
        assertTrue(camera.isFinishing)
        assertEquals(1, shownViews<PhotoPreview>(receipt.window.decorView).size)
    }

    /**
     * Passes T's class to the recursive walk, so callers can write shownViews<EditText>(root).
     */
    private inline fun <reified T : View> shownViews(view: View): List<T> = shownViews(view, T::class.java)

    /**
     * A view that is not shown prunes its whole subtree, because isShown is false when any
     * ancestor is hidden. A match is returned without searching its children. For example, a shown
     * TextArea yields only [TextArea], and its icon is found by searching inside it, as the camera
     * test does.
     */
    private fun <T : View> shownViews(view: View, type: Class<T>): List<T> = when {
        !view.isShown -> emptyList()
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { shownViews(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
