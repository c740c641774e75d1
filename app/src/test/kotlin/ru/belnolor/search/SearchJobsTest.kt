package ru.belnolor.search

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.launchProgram
import ru.belnolor.authorization_api.domain.repo.AuthRepo
import ru.belnolor.cars.domain.interactor.CarsMapDeeplinkObserver
import ru.belnolor.cars.navigation.builder.FiltersFragmentFromCarsBuilder
import ru.belnolor.cars.navigation.builder.SearchCarFromCarsBuilder
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteraction
import ru.belnolor.search.navigation.DeliSearchStartParams
import ru.belnolor.search.ui.filter.FilterFragment
import ru.belnolor.search.ui.search.SearchFragment
import ru.belnolor.search_car.navigation.SearchCarStartParams
import ru.belnolor.search_car.ui.SearchCarFragment
import ru.belnolor.util.android.utils.recycler.ClickData
import stub.server.StubServer

/**
 * The map's filters button and car search, opened through the builders the map resolves from
 * DeliApp's graph.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    private fun FragmentActivity.open(fragment: Fragment): Fragment {
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    @Test
    fun filtersDeeplinkOpensTheSearchSheetWithTheModelChoiceOnTop() {
        val activity = launchProgram(server, seconds = 0) as FragmentActivity
        // A signed-in user: the search sheet asks the server for the radar's status.
        server.state.sessions["search-token"] = "search-user"
        GlobalContext.get().get<AuthRepo>().saveToken("search-token")
        val builder = GlobalContext.get().get<FiltersFragmentFromCarsBuilder>()
        val host = activity.open(
            builder.createFragment(DeliSearchStartParams(DeliSearchStartParams.Destination.Filters("")))
        )

        val children = host.childFragmentManager.fragments
        assertTrue(children.toString(), children.any { it is SearchFragment })
        assertTrue(children.toString(), children.any { it is FilterFragment })
    }

    @Test
    fun searchingACarNumberOpensThatCarsCardOnTheMap() {
        val activity = launchProgram(server, seconds = 0) as FragmentActivity
        val received = mutableListOf<DeliDeeplink>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        GlobalContext.get().get<CarsMapDeeplinkObserver>().observe().onEach { received += it }.launchIn(scope)

        val builder = GlobalContext.get().get<SearchCarFromCarsBuilder>()
        val sheet = activity.open(builder.createFragment(SearchCarStartParams("Номер", 3))) as SearchCarFragment
        sheet.viewModel.onItemClick(ClickData(payload = TextInputInteraction.TextInput("id_input", " A123BC ")))
        sheet.viewModel.onItemClick(ClickData(id = "accept"))
        idle()
        scope.cancel()

        val card = received.filterIsInstance<DeliDeeplink.CarCard>().singleOrNull()
        assertNotNull(received.toString(), card)
        assertEquals("A123BC", card!!.number)
        assertTrue(activity.supportFragmentManager.fragments.none { it is SearchCarFragment })
    }
}
