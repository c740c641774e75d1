/*
 * Attaches a photo to a support ticket and sends the ticket. The form is opened by deeplink over
 * the signed-in map, and the attach dialog leads to PickerActivity. The test builds that activity
 * from the captured intent and answers its request for a photo with a JPEG written to the cache.
 * Between steps, idle drains the main looper. The final check compares the server's ticket list
 * with a single expected ticket.
 */
package ru.belnolor.picker

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.picker.ui.PickerActivity
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import stub.server.api.HelpdeskStubState
import stub.server.api.helpdesk
import ru.belnolor.helpdesk.R as HelpdeskR

/** Picking a photo from the device for a support ticket, from its deeplink over the map, and sending the ticket with it. */
@RunWith(RobolectricTestRunner::class)
class PickerTest : ProgramTest() {

    /**
     * Twenty rounds, each advancing the main looper by 100 ms and then sleeping 50 ms: 2 s of
     * looper time and about 1 s of real time, so work posted back from other threads also gets
     * run.
     */
    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }

    @Test
    fun aPhotoPickedOnTheDeviceIsAttachedToTheTicketAndSentWithIt() {
        // A phone's user touches the screen: clearing the field's focus doesn't hand it back to the field.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val main = server.signedInMap("user")
        val app = main.application
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val write = open(main, DeliDeeplink.HelpdeskWrite("payment", "double_charge", "Charged twice"))
        // Counted before attaching, so the later check wants exactly one more item whatever the
        // form starts with.
        val attachmentsBefore = write.findViewById<androidx.recyclerview.widget.RecyclerView>(HelpdeskR.id.attachments)!!.adapter!!.itemCount
        write.findViewById<View>(HelpdeskR.id.attach)!!.performClick()
        idle()
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, write.getString(HelpdeskR.string.c))
        idle()

        // The picker asks the system's photo picker, which answers with the chosen image.
        val started = shadowOf(write).nextStartedActivity
        // The start is only recorded, not performed; its intent is checked here and then used to
        // build PickerActivity by hand.
        assertEquals(PickerActivity::class.java.name, started.component?.className)
        // setup drives the activity through creation to resumed, after which it starts its own
        // request for a result.
        val picker: Activity = Robolectric.buildActivity(PickerActivity::class.java, started).setup().get()
        idle()
        val request = shadowOf(picker).nextStartedActivityForResult.intent
        // A real 64×64 JPEG at quality 90 is written, so whatever reads the returned Uri finds
        // decodable image data.
        val photo = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Answers the exact captured request with RESULT_OK and the file's Uri as the data.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idle()
        // The picker is expected to finish once it has handed the photo on.
        assertTrue(picker.isFinishing)

        val attachments = write.findViewById<androidx.recyclerview.widget.RecyclerView>(HelpdeskR.id.attachments)!!.adapter!!
        assertEquals(attachmentsBefore + 1, attachments.itemCount)

        val input = write.findViewById<EditText>(HelpdeskR.id.input)!!
        input.requestFocus()
        input.setText("Charged twice")
        // Sending reaches the server, whose ticket list must then equal exactly this one ticket.
        write.findViewById<View>(HelpdeskR.id.send)!!.performClick()
        idle()
        assertEquals(
            listOf(HelpdeskStubState.Ticket("user", "double_charge", "payment", "Charged twice", 1)),
            server.state.helpdesk.tickets.toList()
        )
    }
}
