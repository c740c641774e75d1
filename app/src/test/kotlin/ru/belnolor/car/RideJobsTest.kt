package ru.belnolor.car

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.visibleTexts
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.car.domain.interactor.RentStopActionPublisher
import ru.belnolor.car.ui.rent_stop_map.RentStopMapActivity
import ru.belnolor.cars.navigation.builder.CarRideFromCarsBuilder
import ru.belnolor.common.domain.entity.UiBlockAction
import stub.server.StubServer
import stub.server.api.StubRent
import stub.server.api.account
import stub.server.api.carActions
import stub.server.api.rents

/**
 * The active ride of a signed-in user whose current rent is riding. The map's rent container
 * can't show it yet (its RentRouter waits for the review builder), so the ride card comes from
 * the CarRideFromCarsBuilder of DeliApp's real graph, over the map the program started.
 */
@RunWith(RobolectricTestRunner::class)
class RideJobsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    /** Starts the program signed in, with a ride, and opens the ride card over the map. */
    private fun rideCard(): FragmentActivity {
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        server.state.rents.current["user"] = StubRent(id = "r1", carId = "c1", stage = "ride")
        val main = launchProgram(server, seconds = 3) as FragmentActivity
        val ride: Fragment = GlobalContext.get().get<CarRideFromCarsBuilder>().createFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, ride).commitNow()
        return settle(main)
    }

    /** Runs the program a while and lays its screen out, as a phone draws it. */
    private fun <A : Activity> settle(activity: A): A {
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
        assertTrue(map.javaClass.name, map is RentStopMapActivity)
        assertTrue(visibleTexts(map.window.decorView).toString(), "Choose a place on the map" in visibleTexts(map.window.decorView))
    }
}
