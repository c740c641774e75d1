package ru.belnolor.forgotten

import android.Manifest
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.camera_forgotten.ui.ForgottenCameraHostActivity
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter
import stub.server.StubServer
import stub.server.api.StubRent
import stub.server.api.account
import stub.server.api.rents

/** Items left in the car, reported from the receipt: a comment and a photo taken with the camera. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ForgottenTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun theReportWithACommentAndAPhotoIsSent() {
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        server.state.rents.finishedOf("user") += StubRent(id = "rent-1", carId = "А777АА77", stage = "park", finishMillis = System.currentTimeMillis())
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<RentInvoiceFromRentsHistoryStarter>()
            .startRentInvoice(main, RentInvoiceStartParams("rent-1", RentInvoiceReason.FinishRent))
        val receipt = followProgram(main, seconds = 3)

        clickText(receipt.window.decorView, "Забыли вещи в машине?")
        followProgram(receipt, seconds = 1)
        val comment = editText(receipt.window.decorView)!!
        comment.setText("Ключи")
        // The clip icon beside the comment attaches photos.
        (comment.parent as ViewGroup).getChildAt(1).performClick()
        followProgram(receipt, seconds = 1)
        println("DUMP\n" + ru.belnolor.rent.dump(receipt.window.decorView))
        clickText(receipt.window.decorView, "Camera")
        val camera = followProgram(receipt, seconds = 2)
        assertTrue(camera.javaClass.name, camera is ForgottenCameraHostActivity)
        // The volume keys are the camera's shutter (down) and its done button (up).
        camera.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        followProgram(camera, seconds = 2)
        camera.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        followProgram(receipt, seconds = 2)
        clickText(receipt.window.decorView, "Send")
        followProgram(receipt, seconds = 2)

        val sent = server.state.rents.feedback.single { it.kind == "forgotten" }
        assertEquals("rent-1" to "my: Ключи; photos: 1", sent.rentId to sent.body)
    }

    private fun editText(view: View): EditText? = when {
        !view.isShown -> null
        view is EditText -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }
}
