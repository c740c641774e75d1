/*
 * Calls BookingRepo directly, without screens, for a signed-in user and a one-car fleet. Each test
 * loads the confirmation and booking Koin modules, takes the repo from Koin, and blocks on its
 * suspend calls with runBlocking. The first test books with the reservation data from the tariff
 * confirmation and checks the rent and the car's busy flag. The second passes the start params
 * through Java serialization first, to show that they survive being restored.
 */
package ru.belnolor.confirmation_booking

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.startSignedIn
import ru.belnolor.confirmation.di.ConfirmationFeatureModule
import ru.belnolor.confirmation_booking.data.repo.BookingRepo
import ru.belnolor.confirmation_booking.di.BookingConfirmationFeatureModule
import ru.belnolor.confirmation_booking.domain.entity.BookingConfirmationSource
import ru.belnolor.confirmation_booking.domain.entity.BookingFlowConfirmationData
import ru.belnolor.confirmation_booking.domain.entity.BookingInfo
import ru.belnolor.confirmation_booking.navigation.BookingConfirmationStartParams
import stub.server.api.CarsApiStub
import stub.server.api.rents

/**
 * Booking a car through its confirmation: the confirmation of the car's tariff is loaded, and
 * booking with its reservation data gives the user a booked rent of that car.
 */
@RunWith(RobolectricTestRunner::class)
class BookingConfirmationTest : ProgramTest() {

    @Test
    fun bookingWithTheConfirmationsReservationGivesABookedRent() {
        server.startSignedIn("user-1", token = "token-1")
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        // The confirmation module gets a screen factory that throws and a lambda that returns 0.
        // No screen is opened here, so any attempt to build one fails the test.
        loadKoinModules(listOf(ConfirmationFeatureModule.createModule({ error("no screen") }, { 0 }), BookingConfirmationFeatureModule.createModule()))
        val repo = get<BookingRepo>(BookingRepo::class.java)

        val confirmation = runBlocking {
            repo.getTariffConfirmation(BookingConfirmationStartParams(carId = "car-1", selectedTariff = "tariff-1"))
        }
        // The cast fails if the flow is not booking data. Its reservation data is what bookCar
        // takes.
        val reservation = (confirmation.flow as BookingFlowConfirmationData).reservationData
        runBlocking { repo.bookCar(BookingInfo(reservationData = reservation)) }

        assertEquals("Бронирование A001AA", confirmation.common.title)
        // The server keeps the rent under user-1 with car-1 and the stage book.
        assertEquals("car-1" to "book", server.state.rents.current["user-1"]?.let { it.carId to it.stage })
        // single() also fails unless the fleet still holds exactly one car.
        assertEquals(true, CarsApiStub.fleet(server.state).cars.single().busy)
    }

    @Test
    fun aMaasConfirmationRestoredFromSavedStateLoads() {
        server.startSignedIn("user-1", token = "token-1")
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        loadKoinModules(listOf(ConfirmationFeatureModule.createModule({ error("no screen") }, { 0 }), BookingConfirmationFeatureModule.createModule()))
        // The screen's start params come back from saved state (serialized) after the process was recreated.
        val params = BookingConfirmationStartParams(carId = "car-1", selectedTariff = "tariff-1", source = BookingConfirmationSource.Maas)
        // Writing with ObjectOutputStream throws if any field of the params is not serializable.
        // Reading the bytes back yields a new object.
        val bytes = java.io.ByteArrayOutputStream().also { java.io.ObjectOutputStream(it).use { out -> out.writeObject(params) } }.toByteArray()
        val restored = java.io.ObjectInputStream(bytes.inputStream()).use { it.readObject() } as BookingConfirmationStartParams

        val confirmation = runBlocking { get<BookingRepo>(BookingRepo::class.java).getTariffConfirmation(restored) }

        assertEquals("Бронирование A001AA", confirmation.common.title)
    }
}
