/*
 * Walks from a support ticket's write screen, opened with the HelpdeskWrite deeplink, through the
 * attach dialog to the camera. It clicks the camera's overlay, then opens the one photo thumbnail
 * that appears. photos collects the shown CameraPhotoView instances, and single() requires exactly
 * one of them. The final check compares class names.
 */
package ru.belnolor.gallery

import android.Manifest
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.camera.ui.view.CameraPhotoView
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.gallery.ui.GalleryHostActivity
import ru.belnolor.wallet.open
import ru.belnolor.wallet.signedInMap
import ru.belnolor.camera.R as CameraR
import ru.belnolor.helpdesk.R as HelpdeskR

/** Looking through the photos just taken, from the camera of a support ticket. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest : ProgramTest() {

    /**
     * Hidden subtrees are skipped, and a match is returned without searching its children.
     */
    private fun photos(view: View): List<CameraPhotoView> = when {
        !view.isShown -> emptyList()
        view is CameraPhotoView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { photos(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aTakenPhotoOpensInTheGallery() {
        val main = server.signedInMap("user")
        // Granted before the attach button is clicked, so the camera's permission check reports it
        // granted.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        val write = open(main, DeliDeeplink.HelpdeskWrite("payment", "double_charge", "Charged twice"))
        write.findViewById<View>(HelpdeskR.id.attach)!!.performClick()
        // Idles the main looper for 500 ms so the dialog exists before getLatestDialog reads it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // The option's label is read from the helpdesk string resources, so the click follows
        // whatever that string contains.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, write.getString(HelpdeskR.string.b))
        val camera = followProgram(write, seconds = 2)
        // Clicking the overlay is the only step before the single photo view asserted below.
        camera.findViewById<View>(CameraR.id.overlay_view)!!.performClick()
        followProgram(camera, seconds = 2)

        val photo = photos(camera.window.decorView).single()
        photo.findViewById<View>(CameraR.id.iv_photo)!!.performClick()
        val gallery = followProgram(camera, seconds = 2)

        // Class names are compared, so the failure message shows which activity opened instead.
        assertEquals(GalleryHostActivity::class.java.name, gallery.javaClass.name)
    }
}
