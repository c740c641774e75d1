package ru.belnolor.gas_stations

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.cars.navigation.builder.GasStationsFromCarsBuilder
import ru.belnolor.gas_stations.ui.RefuelCardFragment
import ru.belnolor.gas_stations.ui.RefuelingFragment
import ru.belnolor.rent.domain.interactor.RentObserver
import stub.server.api.GasStationStubState
import stub.server.api.StubRent
import stub.server.api.gasStations
import stub.server.api.rents

/**
 * The rent's "Refuel" state on the map: the gas station screens the map's rent container builds,
 * from taking the fuel card to refuelling.
 */
@RunWith(RobolectricTestRunner::class)
class RefuelScreensTest : ProgramTest() {

    private fun idle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    private fun Fragment.shown(): List<Fragment> = childFragmentManager.fragments

    @Test
    fun theFuelCardIsTakenThenTheRefuelShowsItsPin() {
        val activity = launchProgram(server, seconds = 0) as FragmentActivity
        server.signIn("gas-user", token = "gas-token")
        server.state.rents.current["gas-user"] = StubRent(id = "r1", carId = "c1", stage = "ride")
        server.state.gasStations.stations +=
            GasStationStubState.Station("s1", 55.7, 37.6, "fuel", "7788", "4321", "AI-95", 40)
        server.state.gasStations.rideTo["gas-user"] = "s1"
        runBlocking { GlobalContext.get().get<RentObserver>().fetchRent() }

        val host = GlobalContext.get().get<GasStationsFromCarsBuilder>().createFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        idle()
        assertTrue(host.shown().toString(), host.shown().any { it is RefuelCardFragment })
        val root = activity.window.decorView
        assertTrue(visibleTexts(root).toString(), "7788" in visibleTexts(root))

        clickText(root, "I found the card")
        idle()
        assertTrue("gas-user" in server.state.gasStations.refuelling)
        assertTrue(host.shown().toString(), host.shown().any { it is RefuelingFragment })
        assertTrue(visibleTexts(root).toString(), "Card PIN: 4321" in visibleTexts(root))
    }
}
