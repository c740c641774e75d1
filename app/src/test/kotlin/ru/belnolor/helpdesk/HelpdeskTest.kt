package ru.belnolor.helpdesk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.fillBehind
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.visibleTexts
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.settle
import ru.belnolor.camera_helpdesk.ui.HelpdeskCameraHostActivity
import ru.belnolor.camera.R as CameraR
import ru.belnolor.helpdesk.ui.HelpdeskHostActivity
import ru.belnolor.helpdesk.ui.HelpdeskSuccessActivity
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import stub.server.api.HelpdeskStubState
import stub.server.api.helpdesk

/** Writing to support: pick a theme of a category, send the text with a photo, get the answer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpdeskTest : ProgramTest() {

    /** From the support menu: a theme of a category picked, the problem written, a camera photo attached, sent. */
    @Test
    fun aTicketWrittenOnTheScreensEndsOnTheSuccessScreen() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val main = onTheMap(server)
        openDrawer(main)
        clickText(main.window.decorView, "Support")
        followProgram(main, seconds = 1)
        settle(main)
        clickText(main.window.decorView, "Write to us")
        val helpdesk = followProgram(main, seconds = 1)
        repeat(10) { if (findText(helpdesk.window.decorView, "Оплата").isEmpty()) followProgram(helpdesk, seconds = 1) }
        clickText(helpdesk.window.decorView, "Оплата")
        followProgram(helpdesk, seconds = 1)
        clickText(helpdesk.window.decorView, "Двойное списание")
        followProgram(helpdesk, seconds = 1)

        clickText(helpdesk.window.decorView, "Attach a photo")
        fun sheet() = ShadowDialog.getLatestDialog()?.window?.decorView
        repeat(10) { if (sheet()?.let { findText(it, "Take a photo") }.isNullOrEmpty()) followProgram(helpdesk, seconds = 1) }
        clickText(sheet()!!, "Take a photo")
        var camera = followProgram(helpdesk, seconds = 1)
        repeat(10) { if (camera !is HelpdeskCameraHostActivity) camera = followProgram(helpdesk, seconds = 1) }
        // The close control reads on the preview: part of it contrasts with the preview's colour.
        val close = camera.findViewById<View>(CameraR.id.close_view)!!.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        val preview = (camera.findViewById<View>(CameraR.id.camera_widget)!!.background as ColorDrawable).color
        assertTrue((0 until close.width * close.height).map { close.getPixel(it % close.width, it / close.width) }.any { it ushr 24 == 0xFF && ColorUtils.calculateContrast(it, preview) >= 3 })
        camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        followProgram(camera, seconds = 1)
        screenshot(camera, "helpdesk-camera.png")
        // Done, given no style of its own, reads on its button's fill over the camera's black bar.
        val done = findText(camera.window.decorView, "Done").single() as TextView
        assertTrue(ColorUtils.calculateContrast(done.currentTextColor, fillBehind(done)) >= 4.5)
        clickText(camera.window.decorView, "Done")
        followProgram(camera, seconds = 1)
        // Back from the camera: the write screen takes the camera's photos when it resumes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(helpdesk)
        Activity::class.java.getDeclaredMethod("performResume", Boolean::class.javaPrimitiveType, String::class.java)
            .apply { isAccessible = true }.invoke(helpdesk, false, "back from the camera")
        followProgram(helpdesk, seconds = 1)
        helpdesk.findViewById<EditText>(R.id.input)!!.setText("Charged twice")
        clickText(helpdesk.window.decorView, "Send")
        var success = followProgram(helpdesk, seconds = 1)
        repeat(10) { if (success !is HelpdeskSuccessActivity) success = followProgram(helpdesk, seconds = 1) }

        assertTrue(success.javaClass.name, success is HelpdeskSuccessActivity)
        assertEquals(
            listOf(HelpdeskStubState.Ticket("user", "double_charge", "payment", "Charged twice", 1)),
            server.state.helpdesk.tickets.toList()
        )
    }

    /** The write screen opened to collect a comment on a problem (a photo of it already chosen). */
    private fun collectWrite(): Activity {
        val main = onTheMap(server)
        val photo = File.createTempFile("scratch", ".jpg", main.cacheDir)
        val flow = HelpdeskWriteStartParams.Flow.Collect("scratch", "Scratches", "Where are they?", 3, "", listOf(photo.path))
        main.startActivity(HelpdeskHostActivity.createIntent(main, HelpdeskWriteStartParams(flow)))
        val write = followProgram(main, seconds = 1)
        repeat(10) { if (findText(write.window.decorView, "Scratches").isEmpty()) followProgram(write, seconds = 1) }
        return write
    }

    /** The screen is titled with the problem, and its input hints at what to write. */
    @Test
    fun aCollectedCommentIsTitledWithItsProblemAndHintedWithItsHint() {
        val write = collectWrite()
        assertTrue(visibleTexts(write.window.decorView).toString(), "Scratches" in visibleTexts(write.window.decorView))
        assertEquals("Where are they?", write.findViewById<EditText>(R.id.input)!!.hint.toString())
    }

    /** The system keeps the screen's state as a parcel while it is in the background. */
    @Test
    fun aCollectedCommentWithAPhotoKeepsItsStateAsAParcel() {
        val write = collectWrite()
        assertEquals(1, write.findViewById<RecyclerView>(R.id.attachments)!!.adapter!!.itemCount)
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(write, it) }
        Parcel.obtain().apply { state.writeToParcel(this, 0) }.recycle()
    }
}
