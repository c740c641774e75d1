package ru.belnolor.rating

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesInteractor
import ru.belnolor.rating.domain.interactor.RatingInteractor
import ru.belnolor.rating.ui.details.RatingInfoActivity
import stub.server.api.account
import stub.server.api.rating

/** My rating: the ride-minutes discount it gives, the rating changes shown once, and the older rating screens. */
@RunWith(RobolectricTestRunner::class)
class RatingTest : ProgramTest() {

    private fun signIn(rides: Int) {
        launchProgram(server, seconds = 0)
        server.signIn("user-1", token = "token-1")
        server.state.rating.rides["user-1"] = rides
    }

    @Test
    fun rideMinutesDiscountGrowsWithTheRides() {
        signIn(rides = 40)

        val minutes = runBlocking { get<RatingInteractor>(RatingInteractor::class.java).getRatingInfo() }

        assertEquals("Скидка на минуты 4%", minutes.title)
    }

    @Test
    fun ratingChangesAreGivenUntilSeen() {
        signIn(rides = 12)
        val interactor = get<ProfileRatingChangesInteractor>(ProfileRatingChangesInteractor::class.java)

        val changes = runBlocking { interactor.getRatingChanges() }
        runBlocking { interactor.markRatingChangesSeen() }

        assertEquals(true, changes?.json?.contains("Опытный"))
        assertNull(runBlocking { interactor.getRatingChanges() })
    }

    @Test
    fun theOlderRatingOpensTheAchievementOfItsDeeplink() {
        server.signIn()
        server.state.account.profile("user").ratingEnabled = true
        server.state.rating.rides["user"] = 40
        val main = launchProgram(server, seconds = 3)

        get<DeeplinkRouter>(DeeplinkRouter::class.java).route(DeliDeeplink.RatingAchievement("ten"))
        var screen = followProgram(main, seconds = 2)
        repeat(10) { if (screen !is RatingInfoActivity) screen = followProgram(screen, seconds = 1) }

        assertTrue(screen.javaClass.name, screen is RatingInfoActivity)
        // The achievement opens in a sheet, a window of its own.
        fun sheet() = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::visibleTexts).orEmpty()
        repeat(10) { if ("Десять поездок" !in sheet()) followProgram(screen, seconds = 1) }
        assertTrue(sheet().toString(), sheet().contains("Десять поездок"))
    }
}
