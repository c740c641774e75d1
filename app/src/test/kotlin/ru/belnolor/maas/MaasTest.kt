package ru.belnolor.maas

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
import ru.belnolor.maas.di.MaasFeatureModule
import ru.belnolor.maas.domain.MaasInteractor
import stub.server.api.CarsApiStub

/** The MaaS offer of the vehicle a number names: the car and tariff to book with. */
@RunWith(RobolectricTestRunner::class)
class MaasTest : ProgramTest() {

    @Test
    fun offerNamesTheCarAndItsTariff() {
        launchProgram(server, seconds = 0)
        server.signIn("user-1", token = "token-1")
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        loadKoinModules(MaasFeatureModule.createModule { error("no screen") })

        val offer = runBlocking { get<MaasInteractor>(MaasInteractor::class.java).getMaasData("a001aa") }

        assertEquals(Triple("car-1", "maas_model-1", "A001AA"), Triple(offer.carId, offer.tariffId, offer.vehicleNumber))
    }
}
