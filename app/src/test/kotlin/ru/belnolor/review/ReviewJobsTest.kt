package ru.belnolor.review

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.camera_review.ui.ReviewCameraHostActivity
import ru.belnolor.feature_toggle.FeatureToggleWriter
import ru.belnolor.gallery.ui.GalleryHostActivity
import ru.belnolor.feature_toggle.domain.entity.Release
import ru.belnolor.review_comment.ui.ReviewCommentActivity
import stub.server.api.ReviewReport
import stub.server.api.StubRent
import stub.server.api.rents
import stub.server.api.review
import ru.belnolor.input_field.R as InputR

/**
 * The inspection before the ride, for a signed-in user whose current rent is at its review stage:
 * the map's rent container shows it from the program's start.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest : ProgramTest() {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle(times: Int = 10) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    private fun texts(activity: Activity) = visibleTexts(activity.window.decorView)

    @Test
    fun aDamagePhotoAndTheStartOfTheRideReachTheServer() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = openInspection()
        val rent = server.state.rents.current.getValue(USER)
        // The inspection of the rent: its stage from the server, the problems it asks about.
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("Осмотр", "Грязный салон", "Start the ride")))

        // The add-photo tile opens the review camera for the inspection's root problem.
        clickText(main.window.decorView, app.getString(R.string.review_o))
        idle()
        val intent = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(ReviewCameraHostActivity::class.java.name, intent?.component?.className)
        // The camera's volume keys: down takes a shot (a damage of that problem), up accepts.
        val camera = Robolectric.buildActivity(ReviewCameraHostActivity::class.java, intent).setup().get()
        idle()
        camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        idle()
        camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        repeat(10) { if (texts(main).none { it.startsWith(app.getString(R.string.review_q)) }) idle() }
        assertTrue(texts(main).toString(), texts(main).any { it.startsWith(app.getString(R.string.review_q)) })
        // The shot opens in the gallery, which offers to remove it.
        main.findViewById<View>(R.id.image_damage)!!.performClick()
        val preview = followProgram(main, seconds = 1)
        assertEquals(GalleryHostActivity::class.java, preview.javaClass)
        assertTrue(texts(preview).toString(), app.getString(R.string.review_gallery_remove) in texts(preview))

        clickText(main.window.decorView, "Start the ride")
        repeat(10) { if (rent.stage != "ride") idle() }
        val reports = server.state.review.reports[CAR].orEmpty()
        assertEquals(texts(main).toString(), "ride", rent.stage)
        assertEquals(1, server.state.review.uploadedPhotos[USER]?.size)
        assertTrue(reports.toString(), reports.any { it.rentId == RENT && it.problemTypeId == ROOT_PROBLEM && it.photos.isNotEmpty() })
    }

    /** Signs the user in with a rent at its review stage and starts the program: the map shows the rent's inspection. */
    private fun openInspection(timed: Boolean = false): FragmentActivity {
        server.signIn(USER)
        server.state.rents.current[USER] = StubRent(id = RENT, carId = CAR, stage = "review", timedReview = timed)
        val main = launchProgram(server, seconds = 2) as FragmentActivity
        repeat(10) { if ("Start the ride" !in texts(main)) followProgram(main, seconds = 1) }
        return main
    }

    @Test
    fun theInspectionsFreeTimeLeftIsShownInTheTimersColour() {
        val main = openInspection(timed = true)
        val title = main.window.decorView.all().filterIsInstance<TextView>().first { it.text.startsWith("Осмотр ") }.text
        assertEquals(listOf(0xFFFF6A00.toInt()), (title as Spanned).getSpans(0, title.length, ForegroundColorSpan::class.java).map { it.foregroundColor })
    }

    @Test
    fun aCommentToTheCarGoesWithTheInspection() {
        val main = openInspection()

        // The comment problem, further along the row of "Другое", opens the comment screen with its input sheet.
        val row = generateSequence(findText(main.window.decorView, "Грязный салон").first()) { it.parent as? View }
            .filterIsInstance<RecyclerView>().first()
        row.scrollToPosition(row.adapter!!.itemCount - 1)
        idle()
        clickText(main.window.decorView, "Комментарий")
        val comment = followProgram(main, seconds = 1)
        assertEquals(ReviewCommentActivity::class.java, comment.javaClass)
        comment.findViewById<EditText>(InputR.id.input)!!.setText("Скол на лобовом стекле")
        comment.findViewById<View>(InputR.id.action)!!.performClick()
        idle()

        clickText(main.window.decorView, "Start the ride")
        repeat(10) { if (server.state.review.reports[CAR].isNullOrEmpty()) idle() }
        val reports = server.state.review.reports[CAR].orEmpty()
        assertTrue(reports.toString(), reports.any { it.problemTypeId == "comment" && it.comment == "Скол на лобовом стекле" })
    }

    @Test
    fun theTorchButtonLightsTheFlashDuringTheInspection() {
        // A phone with a flash, on the release that brings the torch.
        GlobalContext.get().get<FeatureToggleWriter>().setEnabled(Release.v9_10_0, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        val cameras = shadowOf(app.getSystemService(CameraManager::class.java))
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val main = openInspection()
        // A phone tells each new availability listener of its cameras; Robolectric's doesn't, so the camera comes again.
        cameras.removeCamera("0")
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        idle()
        fun lit() = runCatching { cameras.getTorchMode("0") }.getOrDefault(false)

        val torch = main.findViewById<View>(R.id.torch_button)!!
        assertTrue(torch.isShown && !lit())
        torch.performClick()
        repeat(10) { if (!lit()) idle() }
        assertTrue(lit())
    }

    @Test
    fun aKnownDamageOpensInTheInspectionsGallery() {
        // Another user's earlier rent of this car reported a scratch in front, with a photo.
        server.state.review.reports[CAR] = CopyOnWriteArrayList(listOf(ReviewReport("rent-0", "review", "front_scratch", null, listOf("ph9"))))
        val main = openInspection()
        fun damage() = main.findViewById<View>(R.id.image_damage)?.takeIf { it.isShown }
        repeat(10) { if (damage() == null) followProgram(main, seconds = 1) }

        damage()!!.performClick()
        fun gallery() = main.findViewById<View>(R.id.view_pager)?.takeIf { it.isShown }
        repeat(10) { if (gallery() == null) followProgram(main, seconds = 1) }
        // The gallery over the inspection, titled with the damage whose photo it shows.
        assertTrue(texts(main).toString(), gallery()?.let { "Царапина" in visibleTexts(it.parent as View) } == true)
    }

    @Test
    fun theRidesKnownDamagesSheetListsOnlyTheSidesWithDamages() {
        server.signIn(USER)
        server.state.rents.current[USER] = StubRent(id = RENT, carId = CAR, stage = "ride")
        // Another user's earlier rent of this car reported a scratch in front, with a photo.
        server.state.review.reports[CAR] = CopyOnWriteArrayList(listOf(ReviewReport("rent-0", "review", "front_scratch", null, listOf("ph9"))))
        // The map shows the ride's card, whose car actions offer the car's known damages.
        val main = launchProgram(server, seconds = 2)
        repeat(10) { if (findText(main.window.decorView, "Известные повреждения").isEmpty()) followProgram(main, seconds = 1) }
        clickText(main.window.decorView, "Известные повреждения")

        repeat(10) { if ("Спереди" !in texts(main)) followProgram(main, seconds = 1) }
        assertTrue(texts(main).toString(), "Спереди" in texts(main) && "Сзади" !in texts(main))
    }

    private companion object {
        const val USER = "review-user"
        const val RENT = "rent-1"
        const val CAR = "car-1"
        const val ROOT_PROBLEM = "damage"
    }
}
