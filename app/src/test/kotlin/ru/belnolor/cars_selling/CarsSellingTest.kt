package ru.belnolor.cars_selling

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
import ru.belnolor.cars_selling.data.repo.CarsSellingRepo
import ru.belnolor.cars_selling.di.CarsSellingFeatureModule
import stub.server.api.CarsApiStub

/** A car's sale offer carries the call-back button; once the call is asked for, the offer says so. */
@RunWith(RobolectricTestRunner::class)
class CarsSellingTest : ProgramTest() {

    @Test
    fun callBackRequestChangesTheOffer() {
        launchProgram(server, seconds = 0)
        server.signIn("user-1", token = "token-1")
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        loadKoinModules(CarsSellingFeatureModule.createBottomItem())
        val repo = get<CarsSellingRepo>(CarsSellingRepo::class.java)

        val offer = runBlocking { repo.getSellingInfo("car-1") }
        runBlocking { repo.requestCall("car-1") }
        val afterCall = runBlocking { repo.getSellingInfo("car-1") }

        assertEquals(listOf("kupimobilCallBack"), offer.buttons.map { (it.action as? ru.belnolor.common.domain.entity.UiBlockAction.Ok)?.actionId })
        assertEquals("Мы перезвоним вам" to 0, afterCall.additionalSubtitle to afterCall.buttons.size)
    }
}
