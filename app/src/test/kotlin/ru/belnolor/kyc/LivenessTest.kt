/*
 * Drives a ride start that the server gates on a selfie check. A shared helper signs a user in and
 * puts a rent in its review stage. It marks the user as needing the check, opens the review screen
 * over the map and taps start, leaving the check's dialog up. The three tests then pass, decline
 * or fail the check. Each reads the outcome from the rent's stage, the server's request log and
 * the fragments present.
 */
package ru.belnolor.kyc

import android.Manifest
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.cars.navigation.builder.CarReviewFromCarsBuilder
import ru.belnolor.kyc.ui.KycFragment
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.rent.texts
import ru.belnolor.support.ui.SupportFragment
import ru.belnolor.review.navigation.params.ReviewStartParams
import stub.server.api.StubRent
import stub.server.api.livenessRejected
import stub.server.api.livenessRequired
import stub.server.api.rents

/** The selfie (liveness) check the server asks for when the ride is started after the inspection. */
@RunWith(RobolectricTestRunner::class)
class LivenessTest : ProgramTest() {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The same object is stored in the server's state, so stage changes made there are read
     * through this reference in the assertions.
     */
    private val rent = StubRent(id = "rent-1", carId = "car-1", stage = "review")

    /** Starts the ride from the inspection of a rent whose user must pass the check; returns the map with the check's question. */
    private fun startTheRide(): FragmentActivity {
        server.signIn(USER)
        server.state.rents.current[USER] = rent
        // Adding the user here is what makes starting the ride bring up the check instead of
        // starting at once.
        server.state.livenessRequired += USER
        // Granted beforehand so the check can proceed without a system permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = launchProgram(server, seconds = 2) as FragmentActivity
        // The review screen comes from the DI container and is added with commitNow, so it is
        // attached synchronously before the loop waits for its button.
        val review = GlobalContext.get().get<CarReviewFromCarsBuilder>().createFragment(ReviewStartParams("Model", "A123BC"))
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, review).commitNow()
        // At most ten one-second steps; once the start button's text is found, the remaining
        // iterations advance nothing.
        repeat(10) { if (findText(main.window.decorView, START_RIDE).isEmpty()) followProgram(main, seconds = 1) }

        clickText(main.window.decorView, START_RIDE)
        // The != true comparison also treats a missing dialog (null) as not showing, so the loop
        // keeps advancing until one appears or ten steps pass.
        repeat(10) { if (ShadowDialog.getLatestDialog()?.isShowing != true) followProgram(main, seconds = 1) }
        return main
    }

    @Test
    fun aRideRefusedForTheSelfieCheckStartsOnceTheCheckPasses() {
        val main = startTheRide()
        // Before the check is taken, the server has not moved the rent out of review.
        assertEquals("review", rent.stage)
        tap(dialogRoot(), app.getString(R.string.kyc_start))
        repeat(10) { if (rent.stage != "ride") followProgram(main, seconds = 1) }

        assertEquals("ride", rent.stage)
    }

    @Test
    fun aDeclinedCheckSendsNothingAndLeavesTheRideUnstarted() {
        val main = startTheRide()
        // The check's fragment is present before declining, so its absence asserted at the end
        // shows that declining removed it.
        assertTrue(main.supportFragmentManager.all().any { it is KycFragment })
        tap(dialogRoot(), app.getString(R.string.kyc_later))
        followProgram(main, seconds = 2)

        assertEquals("review", rent.stage)
        // No request whose recorded text contains "liveness" may have reached the server.
        assertEquals(emptyList<String>(), server.state.requests.filter { "liveness" in it })
        assertTrue(main.supportFragmentManager.all().none { it is KycFragment })
    }

    @Test
    fun aRejectedCheckLeavesTheRideUnstartedAndOffersSupport() {
        // Set before the helper runs, so the server fails this user's check once it is submitted.
        server.state.livenessRejected += USER
        val main = startTheRide()
        tap(dialogRoot(), app.getString(R.string.kyc_start))
        // Polls until the failure text is in the dialog, since the support option is only tapped
        // after that.
        repeat(10) { if ("The check did not pass" !in texts(dialogRoot())) followProgram(main, seconds = 1) }
        tap(dialogRoot(), app.getString(R.string.kyc_support))
        followProgram(main, seconds = 1)

        assertEquals("review", rent.stage)
        assertTrue(main.supportFragmentManager.all().any { it is SupportFragment })
    }

    private companion object {
        const val USER = "kyc-user"
        const val START_RIDE = "Start the ride"
    }
}
