package ru.belnolor.confirmation_prolong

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
import ru.belnolor.confirmation.di.ConfirmationFeatureModule
import ru.belnolor.confirmation_prolong.data.interactor.ProlongInteractor
import ru.belnolor.confirmation_prolong.di.ProlongConfirmationFeatureModule
import ru.belnolor.confirmation_prolong.domain.entity.ProlongFlowConfirmationData
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams
import stub.server.api.StubRent
import stub.server.api.rents

/** Prolonging the ride by the constructor's option: confirmed and sent, it is charged to the rent. */
@RunWith(RobolectricTestRunner::class)
class ProlongConfirmationTest : ProgramTest() {

    @Test
    fun confirmedProlongationIsChargedToTheRent() {
        launchProgram(server, seconds = 0)
        server.signIn("user-1", token = "token-1")
        val rent = StubRent(id = "rent-1", carId = "car-1", stage = "ride")
        server.state.rents.current["user-1"] = rent
        loadKoinModules(listOf(ConfirmationFeatureModule.createModule({ error("no screen") }, { 0 }), ProlongConfirmationFeatureModule.createModule()))
        val interactor = get<ProlongInteractor>(ProlongInteractor::class.java)

        val confirmation = runBlocking {
            interactor.getConfirmationData(ProlongConfirmationStartParams(id = "constructor", dataJson = """{"optionId":"reserve_30"}"""))
        }
        runBlocking { interactor.sendConfirmation(confirmation.flow as ProlongFlowConfirmationData) }

        assertEquals("Продление", confirmation.common.title)
        assertEquals(listOf("Продление на 30 мин" to 99), rent.charges.map { it.title to it.amount })
    }
}
