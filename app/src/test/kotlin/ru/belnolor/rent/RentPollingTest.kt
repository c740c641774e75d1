/*
 * Signs in, launches the app and checks how the RentObserver taken from Koin's global context
 * follows the server's current rent. Each test seeds the server's state and launches, then changes
 * that state and advances the app until the change is picked up. The first test follows a stage
 * change from booking to ride, both on screen and in the observer; the second removes the rent and
 * expects the observer to drop it.
 */
package ru.belnolor.rent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.rent.domain.interactor.RentObserver
import stub.server.api.CarsApiStub
import stub.server.api.StubRent
import stub.server.api.rents

/** The current rent the map is driven by: loaded once the map is shown, then polled from the server; the map shows its stage's screen. */
@RunWith(RobolectricTestRunner::class)
class RentPollingTest : ProgramTest() {

    @Test
    fun theMapHoldsTheBookedRentAndFollowsItIntoTheRide() {
        server.signIn()
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        val rent = StubRent(id = "rent-1", carId = "car-1", stage = "book")
        server.state.rents.current["user"] = rent
        val main = launchProgram(server, seconds = 3)
        val observer = GlobalContext.get().get<RentObserver>()
        // Read before the stage changes, so the first assertion below checks the rent as it was
        // first loaded, beside the later one.
        val booked = observer.rent
        // The map's rent container shows the booking's screen.
        repeat(10) { if (visibleTexts(main.window.decorView).none { it.startsWith("Бронирование") }) followProgram(main, seconds = 1) }
        assertTrue(visibleTexts(main.window.decorView).toString(), visibleTexts(main.window.decorView).any { it.startsWith("Бронирование") })

        // The server's map holds this same object, so changing its stage in place is what the next
        // poll returns.
        rent.stage = "ride"
        // Up to forty seconds of program time for a poll to bring in the ride stage and its
        // screen.
        repeat(40) { if ("В пути" !in visibleTexts(main.window.decorView)) followProgram(main, seconds = 1) }

        assertEquals("rent-1" to "Book", booked?.id to booked?.state?.javaClass?.simpleName)
        assertEquals("Ride", observer.rent?.state?.javaClass?.simpleName)
        assertTrue(visibleTexts(main.window.decorView).toString(), "В пути" in visibleTexts(main.window.decorView))
    }

    @Test
    fun aRentTheServerNoLongerHoldsIsDroppedByThePolling() {
        server.signIn()
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        server.state.rents.current["user"] = StubRent(id = "rent-1", carId = "car-1", stage = "ride")
        val main = launchProgram(server, seconds = 3)
        val observer = GlobalContext.get().get<RentObserver>()
        val riding = observer.rent?.id

        server.state.rents.current.remove("user")
        // With the rent gone from the server, 25 seconds gives the polling time to clear the
        // observer's rent.
        followProgram(main, seconds = 25)

        assertEquals("rent-1" to null, riding to observer.rent)
    }
}
