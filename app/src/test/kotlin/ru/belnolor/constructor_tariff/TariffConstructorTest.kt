package ru.belnolor.constructor_tariff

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
import ru.belnolor.constructor.domain.entity.ConstructorParams
import ru.belnolor.constructor_tariff.data.interactor.TariffConstructorInteractor
import ru.belnolor.constructor_tariff.di.TariffConstructorFeatureModule

/** A custom tariff built from the chosen option: its total and confirmation follow the option. */
@RunWith(RobolectricTestRunner::class)
class TariffConstructorTest : ProgramTest() {

    @Test
    fun chosenOptionSetsTheTotalAndTheConfirmation() {
        launchProgram(server, seconds = 0)
        server.signIn("user-1", token = "token-1")
        loadKoinModules(TariffConstructorFeatureModule.createModule { error("no screen") })
        val interactor = get<TariffConstructorInteractor>(TariffConstructorInteractor::class.java)

        val data = runBlocking {
            interactor.loadData(ConstructorParams(tariffId = "tariff-1", carId = "car-1", selectedOptions = listOf("reserve_30")))
        }

        assertEquals("tariff-1" to "99 ₽", data.tariffId to data.total.title)
        assertEquals("""{"optionId":"reserve_30"}""", data.confirmation)
    }
}
