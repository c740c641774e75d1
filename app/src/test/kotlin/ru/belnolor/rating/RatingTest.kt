package ru.belnolor.rating

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesInteractor
import ru.belnolor.rating.domain.interactor.RatingInteractor
import ru.belnolor.rating.ui.details.RatingInfoActivity
import stub.server.StubServer
import stub.server.api.account
import stub.server.api.rating

/** My rating: the ride-minutes discount it gives, the rating changes shown once, and the older rating screens. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    private fun signIn(rides: Int) {
        launchProgram(server, seconds = 0)
        server.state.sessions["token-1"] = "user-1"
        server.state.rating.rides["user-1"] = rides
        get<AuthRepo>(AuthRepo::class.java).saveToken("token-1")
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
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").apply { status = 4; ratingEnabled = true }
        server.state.rating.rides["user"] = 40
        get<AuthRepo>(AuthRepo::class.java).saveToken("token")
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
