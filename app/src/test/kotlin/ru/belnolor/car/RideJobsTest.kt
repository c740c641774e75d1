/*
 * Checks the ride of a signed-in user whose current rent on the stub server is in its ride stage,
 * run under Robolectric in native graphics mode. It covers the ride card and the flows that lead
 * out of it: opening the car, finishing through the stop map or the parking sheet, the condition
 * camera and the receipt, pausing, pausing somewhere else and prolonging. Each test puts the rent
 * on the stub before launch. It then acts by clicking texts, by key events, or by publishing
 * stop-sheet actions straight into the program's RentStopActionPublisher. It waits with
 * followProgram until a text or a rent stage appears. The last test reads Koin components
 * directly, without launching the program.
 */
package ru.belnolor.car

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.signIn
import ru.belnolor.app.startSignedIn
import ru.belnolor.app.visibleTexts
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.CameraPosition
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Zoom
import ru.belnolor.camera.domain.repo.CameraCacheRepo
import ru.belnolor.car.domain.interactor.CarConditionPhotoObserver
import ru.belnolor.car.domain.interactor.RentStopActionPublisher
import ru.belnolor.car.ui.rent_pause_map.RentPauseMapActivity
import ru.belnolor.car.ui.rent_stop_map.RentStopMapActivity
import ru.belnolor.camera_condition.ui.ConditionCameraHostActivity
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.domain.entity.UiBlockAction
import stub.server.api.RentCharge
import stub.server.api.StubRent
import stub.server.api.carActions
import stub.server.api.conditionPhotos
import stub.server.api.rents

/** The active ride of a signed-in user whose current rent is riding: the map's rent container shows its card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RideJobsTest : ProgramTest() {

    /** Starts the program signed in, with a ride: the map shows its card. */
    private fun rideCard(): FragmentActivity {
        server.signIn()
        // putIfAbsent keeps a rent that a test stored beforehand, which finishTheRide relies on
        // for its charges.
        server.state.rents.current.putIfAbsent("user", StubRent(id = "r1", carId = "c1", stage = "ride"))
        // The cast throws if the launched screen is not a FragmentActivity.
        val main = launchProgram(server, seconds = 3) as FragmentActivity
        // The finish button's text is taken as the sign that the ride card is up.
        waitFor(main, "Завершить аренду")
        return settle(main)
    }

    /** Runs the program a while and lays its screen out, as a phone draws it. */
    private fun <A : Activity> settle(activity: A): A {
        // Runs two seconds, draws the screen, then runs one more second and draws it again, so the
        // layout that is checked is the one after both passes.
        followProgram(activity, seconds = 2)
        screenshot(activity, "ride.png")
        followProgram(activity, seconds = 1)
        screenshot(activity, "ride.png")
        return activity
    }

    @Test
    fun theRideCardShowsTheRideAndOpensTheCar() {
        val main = rideCard()
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), "В пути" in texts && "Завершить аренду" in texts)

        clickText(main.window.decorView, "Открыть")
        followProgram(main, seconds = 1)

        // The stub logs car actions; clicking Открыть must record exactly one action, with the id
        // "open".
        assertEquals(listOf("open"), server.state.carActions.map { it.actionId })
    }

    @Test
    fun finishingTheRideGoesThroughTheStopPlacePick() {
        val main = rideCard()

        clickText(main.window.decorView, "Завершить аренду")
        settle(main)
        assertTrue(visibleTexts(main.window.decorView).toString(), "Завершение аренды" in visibleTexts(main.window.decorView))
        // The stop sheet's own button list is not drawn in the host yet: its click, the sheet's
        // "chooseMap" action, goes where the sheet sends it.
        GlobalContext.get().get<RentStopActionPublisher>().publish(UiBlockAction.Ok(actionId = "chooseMap"))

        // The stop place map opens, on the place to pick.
        val map = followProgram(main, seconds = 2)
        // The screen returned must be the stop-place map.
        assertTrue(map.javaClass.name, map is RentStopMapActivity)
        assertTrue(visibleTexts(map.window.decorView).toString(), "Choose a place on the map" in visibleTexts(map.window.decorView))
    }

    @Test
    fun finishingAtACheckedPlaceShowsThatPlacesParkingData() {
        val main = rideCard()
        clickText(main.window.decorView, "Завершить аренду")
        settle(main)
        GlobalContext.get().get<RentStopActionPublisher>().publish(UiBlockAction.Ok(actionId = "chooseMap"))
        val map = followProgram(main, seconds = 2)
        assertTrue(map.javaClass.name, map is RentStopMapActivity)

        // The map settles on a free place: the server finds it fit for parking.
        repeat(10) { if (map.window.decorView.all().none { it is MapView }) followProgram(map, seconds = 1) }
        // Once the map is ready, its camera moves to 55.7, 37.5 at zoom 15; this place is checked
        // for parking.
        map.window.decorView.all().filterIsInstance<MapView>().first()
            .getMapAsync { it.camera.move(CameraPosition(GeoPoint(55.7, 37.5), Zoom(15f))) }
        // Waits up to ten seconds for the server's answer on the place.
        waitFor(map, "You can leave the car here")
        clickText(map.window.decorView, "Finish the rent here")

        // The restrictions pass, and the parking sheet of that place asks for its level and number.
        waitFor(map, "Готово")
        val sheet = visibleTexts(map.window.decorView)
        // The sheet prints the chosen point with five decimals: 55.7, 37.5 become "55.70000,
        // 37.50000".
        assertTrue(sheet.toString(), "Парковка" in sheet && "55.70000, 37.50000" in sheet)
    }

    @Test
    fun theRideFinishedAfterTheCarsPhotosEndsInItsReceipt() = finishTheRide(shots = 1)

    @Test
    fun theRideFinishedWithoutPhotosEndsInItsReceiptToo() = finishTheRide(shots = 0)

    private fun finishTheRide(shots: Int) {
        // The camera permission is granted on the application's shadow before the program starts.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        // This rent is stored before rideCard, whose putIfAbsent keeps it, so its single 350 ₽
        // charge under "Поминутная аренда" is what the receipt must list.
        server.state.rents.current["user"] = StubRent(id = "r1", carId = "c1", stage = "ride", charges = mutableListOf(RentCharge("Поминутная аренда", 350)))
        val main = rideCard()
        // The parking sheet's "camera" button: the car is photographed, then the ride ends.
        GlobalContext.get().get<RentStopActionPublisher>().publish(UiBlockAction.Ok(actionId = "camera"))
        // The result is taken as the camera screen.
        val camera = followProgram(main, seconds = 3)
        // The camera's volume keys: down takes a shot, up accepts (the ride's photos are optional).
        repeat(shots) {
            // One volume-down press per shot, each followed by a second of running.
            camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
            followProgram(camera, seconds = 1)
        }
        // Volume up accepts what has been taken, with zero shots as well.
        camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        followProgram(camera, seconds = 1)
        // Back from the camera, the ride's card resumes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        // performResume(boolean, String) is not public, so it is called through reflection;
        // together with the pause above it takes the main screen through a pause and a resume. If
        // the method's signature differs, getDeclaredMethod throws NoSuchMethodException.
        Activity::class.java.getDeclaredMethod("performResume", Boolean::class.javaPrimitiveType, String::class.java)
            .apply { isAccessible = true }.invoke(main, false, "back from the camera")

        // The screen after two seconds is the one expected to hold the receipt.
        val receipt = followProgram(main, seconds = 2)
        waitFor(receipt, "Поездка завершена")
        screenshot(receipt, "receipt.png")
        // Both buttons' labels stand out against their fills (light grey on near-white read as disabled).
        val colors = listOf("Close", "Забыли вещи в машине?").map { findText(receipt.window.decorView, it).single() as TextView }
            .map { it.currentTextColor to ((it.parent.parent as View).background.current.current as GradientDrawable).color!!.defaultColor }
        // 4.5:1 is the WCAG AA contrast minimum for normal text; both label-and-fill pairs must
        // reach it.
        assertTrue(colors.toString(), colors.all { (text, fill) -> ColorUtils.calculateContrast(text, fill) >= 4.5 })
        val texts = visibleTexts(receipt.window.decorView)
        assertTrue(texts.toString(), "Поминутная аренда" in texts && "350 ₽" in texts)
        // The finished rents of the user must be exactly r1.
        assertEquals(listOf("r1"), server.state.rents.finishedOf("user").map { it.id })
        // Photos are stored by rent id; a missing entry counts as zero, so the case with no shots
        // passes when none were sent.
        assertEquals(shots, server.state.conditionPhotos["r1"]?.size ?: 0)
    }

    /** Runs the program until [text] is shown on [activity]. */
    private fun waitFor(activity: Activity, text: String) {
        // Stops after ten one-second rounds without failing, so the caller's own assertion must
        // catch a text that never appeared.
        repeat(10) { if (findText(activity.window.decorView, text).isEmpty()) followProgram(activity, seconds = 1) }
    }

    /** Runs the program until the user's rent reaches [stage]. */
    private fun waitForStage(activity: Activity, stage: String) {
        // A missing rent counts as not being in [stage], so the loop keeps running until it gives
        // up after ten rounds.
        repeat(10) { if (server.state.rents.current["user"]?.stage != stage) followProgram(activity, seconds = 1) }
    }

    @Test
    fun pausingTheRideParksTheCarAndItGoesOnAfter() {
        val main = rideCard()

        clickText(main.window.decorView, "Пауза")
        // Pausing is checked on the stub's rent, whose stage must turn from "ride" to "park".
        waitForStage(main, "park")
        assertEquals("park", server.state.rents.current["user"]?.stage)

        waitFor(main, "Продолжить")
        clickText(main.window.decorView, "Продолжить")
        // Continuing must bring the stage back to "ride".
        waitForStage(main, "ride")
        assertEquals("ride", server.state.rents.current["user"]?.stage)
    }

    @Test
    fun theRidesDetailsSheetLeadsToThePausePlaceMap() {
        val main = rideCard()

        clickText(main.window.decorView, "Пауза в другом месте")
        waitFor(main, "Выбрать место")
        screenshot(main, "ride-details.png")
        assertTrue(visibleTexts(main.window.decorView).toString(), "Оставьте машину на паузе там, где вам удобно" in visibleTexts(main.window.decorView))
        // The button checked by the wait is the one clicked; the pause place map must open next.
        clickText(main.window.decorView, "Выбрать место")

        val map = followProgram(main, seconds = 2)
        assertTrue(map.javaClass.name, map is RentPauseMapActivity)
    }

    @Test
    fun prolongingTheRideOpensItsTariffs() {
        val main = rideCard()

        clickText(main.window.decorView, "Продлить аренду")
        // settle runs on the screen that followProgram returns, not on main.
        val screen = settle(followProgram(main, seconds = 2))
        screenshot(screen, "prolong.png")
        // The prolong constructor's sheet opens with its prolong button.
        repeat(10) { if (findText(screen.window.decorView, "Prolong").isEmpty()) followProgram(screen, seconds = 1) }
        assertTrue(visibleTexts(screen.window.decorView).toString(), "Prolong" in visibleTexts(screen.window.decorView))
    }

    @Test
    fun theParkingPlaceIsNotedThenTheCarPhotographed() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val main = rideCard()
        // The "parking" action opens the parking sheet straight from the ride card.
        GlobalContext.get().get<RentStopActionPublisher>().publish(UiBlockAction.Ok(actionId = "parking"))
        waitFor(main, "Готово")
        screenshot(main, "parking.png")
        val texts = visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), "Парковка" in texts)

        clickText(main.window.decorView, "Готово")

        // After "Готово" the screen returned must be the condition camera.
        val camera = followProgram(main, seconds = 3)
        assertTrue(camera.javaClass.name, camera is ConditionCameraHostActivity)
    }

    @Test
    fun theConditionPhotosScreenAsksForTheCarsPhotos() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val main = rideCard()
        // The "camera" action goes straight to the condition camera, with no parking sheet first.
        GlobalContext.get().get<RentStopActionPublisher>().publish(UiBlockAction.Ok(actionId = "camera"))

        val camera = followProgram(main, seconds = 3)
        screenshot(camera, "condition-camera.png")
        assertTrue(camera.javaClass.name, camera is ConditionCameraHostActivity)
        assertTrue(visibleTexts(camera.window.decorView).toString(), "Сфотографировать" in visibleTexts(camera.window.decorView))
    }

    /** The car's photos the camera has cached are the ride's condition photos from their first read. */
    @Test
    fun theConditionPhotosStartWithTheCamerasCachedOnes() {
        // Only the stub's sign-in is set up here; no screen is launched.
        server.startSignedIn("user", "token")
        // A real temporary file in the system's temp directory stands as the photo, tied to rent
        // r1.
        val photo = Photo("r1", File.createTempFile("car", ".jpg"))
        GlobalContext.get().get<CameraCacheRepo>().saveCache(listOf(photo))

        // The observer's first read must return exactly the files saved to the camera cache, in
        // the same order.
        assertEquals(listOf(photo.file), GlobalContext.get().get<CarConditionPhotoObserver>().getPhotos().map { it.file })
    }
}
