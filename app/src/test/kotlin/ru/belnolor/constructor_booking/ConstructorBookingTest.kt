package ru.belnolor.constructor_booking

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.constructor_booking.data.repo.ConstructorBookingRepo
import ru.belnolor.constructor_booking.di.ConstructorBookingFeatureModule
import stub.server.api.StubRent
import stub.server.api.rents

/** The booking extras of a booked car: the sheet is loaded, and prolonging by one is charged to the booking. */
@RunWith(RobolectricTestRunner::class)
class ConstructorBookingTest : ProgramTest() {

    @Test
    fun prolongingTheBookingByAnExtraChargesIt() {
        launchProgram(server, seconds = 0)
        server.signIn("user-1", token = "token-1")
        val rent = StubRent(id = "rent-1", carId = "car-1")
        server.state.rents.current["user-1"] = rent
        loadKoinModules(ConstructorBookingFeatureModule.createModule())
        val repo = get<ConstructorBookingRepo>(ConstructorBookingRepo::class.java)

        val payload = runBlocking { repo.fetchPayload() }
        runBlocking { repo.prolong(carId = "booking_30") }

        assertEquals(true, payload?.json.orEmpty().contains("addExtraBookingPackage"))
        assertEquals(listOf("Доп. бронь 30 мин" to 89), rent.charges.map { it.title to it.amount })
    }
}
