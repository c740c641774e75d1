package ru.belnolor.rating

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.launchProgram
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.rating.domain.interactor.ProfileRatingChangesInteractor
import ru.belnolor.rating.domain.interactor.RatingInteractor
import stub.server.StubServer
import stub.server.api.rating

/** My rating: the ride-minutes discount it gives, and the rating changes shown once. */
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
}
