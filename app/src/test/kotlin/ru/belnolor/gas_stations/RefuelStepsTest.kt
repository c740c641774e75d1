package ru.belnolor.gas_stations

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.gas_stations.domain.repo.GasStationRepo
import stub.server.api.GasStationStubState
import stub.server.api.StubRent
import stub.server.api.gasStations
import stub.server.api.rents

/** Drive to a station, take the card, refuel: the rent's refuel steps through DeliApp's graph. */
@RunWith(RobolectricTestRunner::class)
class RefuelStepsTest : ProgramTest() {

    @Test
    fun rideToAStationThenRefuelAndFinish() {
        launchProgram(server, seconds = 0)
        server.signIn("gas-user", token = "gas-token")
        server.state.rents.current["gas-user"] = StubRent(id = "r1", carId = "c1", stage = "ride")
        server.state.gasStations.stations.add(GasStationStubState.Station("s1", 55.7, 37.6, "fuel"))
        val repo = GlobalContext.get().get<GasStationRepo>()

        runBlocking {
            repo.startRideToGasStation("s1")
            assertEquals("s1", server.state.gasStations.rideTo["gas-user"])
            repo.startRefuel()
            assertTrue("gas-user" in server.state.gasStations.refuelling)
            repo.finishRefuel()
        }
        assertFalse(server.state.gasStations.rideTo.containsKey("gas-user"))
    }
}
