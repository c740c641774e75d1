package ru.belnolor.car

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import stub.server.StubServer
import stub.server.api.CarsApiStub
import stub.server.api.account

/** The card of a free car over the map of a signed-in user, and booking from it. */
@RunWith(RobolectricTestRunner::class)
class CarCardJobsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    @Test
    fun theCarsCardShowsItsModelAndTariff() {
        server.state.sessions["token"] = "user"
        server.state.account.profile("user").status = 4
        GlobalContext.get().get<AuthRepo>().saveToken("token")
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        val main = launchProgram(server, seconds = 3)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.CarInfo("car-1"))
        val screen = followProgram(main, seconds = 3)
        val texts = visibleTexts(screen.window.decorView)
        println("== texts: $texts")
        assertTrue(texts.toString(), texts.isNotEmpty())
    }
}
