package ru.belnolor.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.address.ui.common.SpecialFavoriteAddressView
import ru.belnolor.app.launchProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.favorites.navigation.FavoriteFlowType
import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.geo_zones.di.GeoZonesFeatureModule
import ru.belnolor.geo_zones.navigation.GeoZonesStartParams
import ru.belnolor.geo_zones.presentation.GeoZonesViewCommand
import ru.belnolor.geo_zones.presentation.GeoZonesViewModel
import ru.belnolor.settings.navigation.starter.FavoritesFromProfileStarter
import ru.belnolor.util.data.LatLon
import stub.server.StubServer
import stub.server.api.AccountStubState
import stub.server.api.FavoritesStubState
import stub.server.api.account
import stub.server.api.favorites

/**
 * Favourite addresses from the profile, opened through the starter DeliApp's graph binds, and
 * the paid zones screen's model.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesAndZonesJobsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    /** Opens the activity the program asked to start last. */
    private fun FragmentActivity.openStarted(): FragmentActivity {
        val intent = shadowOf(this).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun View.find(test: (View) -> Boolean): View? = when {
        test(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }

    /**
     * The screen's map needs the native map library, which the host lacks, so the screen's view
     * model is driven as the activity drives it, from the screen's own module.
     */
    @Test
    fun paidZoneDeeplinkShowsThatZoneAndMarksTheZonesSeen() {
        launchProgram(server, seconds = 0)
        server.state.sessions["zones-token"] = "zones-user"
        GlobalContext.get().get<AuthRepo>().saveToken("zones-token")
        val ring = listOf(37.60 to 55.75, 37.62 to 55.75, 37.62 to 55.76, 37.60 to 55.75)
        server.state.account.zonesOf("1", "paidZones") += AccountStubState.Zone("z1", "Центр", ring)
        loadKoinModules(GeoZonesFeatureModule.createModule())
        val viewModel = GlobalContext.get().get<GeoZonesViewModel> {
            parametersOf(GeoZonesStartParams(GeoZonesStartParams.Type.PaidZone("z1"), null))
        }
        val commands = mutableListOf<GeoZonesViewCommand>()
        viewModel.commands.observeForever { commands += it }
        viewModel.onInit()
        idle()

        val area = commands.filterIsInstance<GeoZonesViewCommand.ShowArea>().single()
        assertEquals(ring.map { (lon, lat) -> LatLon(lat, lon) }.toSet(), area.points.toSet())
        assertTrue("zones-user" in server.state.account.paidZonesViewedBy)
    }
}
