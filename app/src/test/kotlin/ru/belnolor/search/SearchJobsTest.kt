package ru.belnolor.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.startSignedIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.car.ui.info.CarInfoFragment
import ru.belnolor.cars.domain.interactor.CarsObserver
import ru.belnolor.cars.navigation.builder.FiltersFragmentFromCarsBuilder
import ru.belnolor.cars.ui.view.SearchCarView
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.settle
import ru.belnolor.search.navigation.DeliSearchStartParams
import ru.belnolor.search.ui.filter.FilterFragment
import ru.belnolor.search.ui.search.SearchFragment
import stub.server.api.CarsApiStub

/**
 * The map's filters button and car search, opened through the builders the map resolves from
 * DeliApp's graph.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest : ProgramTest() {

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
        // A signed-in user: the search sheet asks the server for the radar's status.
        val activity = server.startSignedIn("search-user", token = "search-token") as FragmentActivity
        val builder = GlobalContext.get().get<FiltersFragmentFromCarsBuilder>()
        val host = activity.open(
            builder.createFragment(DeliSearchStartParams(DeliSearchStartParams.Destination.Filters("")))
        )

        val children = host.childFragmentManager.fragments
        assertTrue(children.toString(), children.any { it is SearchFragment })
        assertTrue(children.toString(), children.any { it is FilterFragment })
    }

    /** An economy Polo (c1) and a comfort Camry (c2), both on the meridian of the map's centre, inside the area the map asks for. */
    private fun economyAndComfortCars() {
        val fleet = CarsApiStub.fleet(server.state)
        fleet.classes += CarsApiStub.CarClass("1", mapOf("ru" to "Economy", "en" to "Economy"), "#2E7D32")
        fleet.classes += CarsApiStub.CarClass("2", mapOf("ru" to "Comfort", "en" to "Comfort"), "#1565C0")
        fleet.models += CarsApiStub.Model("11", "1", mapOf("ru" to "Polo", "en" to "Polo"))
        fleet.models += CarsApiStub.Model("21", "2", mapOf("ru" to "Camry", "en" to "Camry"))
        fleet.styles += CarsApiStub.Style("s1", "")
        fleet.cars += CarsApiStub.Car("c1", "A001AA", 55.75, 37.6173, "11", "s1")
        fleet.cars += CarsApiStub.Car("c2", "B002BB", 55.76, 37.6173, "21", "s1")
    }

    /** Opens [link] on the map as a tapped push does. */
    private fun openLink(main: Activity, link: String) =
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Intent().putExtra("clickUrl", link))

    /** The ids of the cars on the map, once they are [expected] or after ten seconds of the program. */
    private fun Activity.shownCars(expected: Set<String>): Set<String> {
        val cars = GlobalContext.get().get<CarsObserver>().observeCars()
        fun shown() = kotlinx.coroutines.runBlocking { cars.first() }.keys.map { it.value }.toSet()
        repeat(10) { if (shown() != expected) followProgram(this, seconds = 1) }
        return shown()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aClassAndAnOptionChosenInTheSearchSheetNarrowTheMapAndTheSearchFindsAHiddenCarByItsNumber() {
        economyAndComfortCars()
        val fleet = CarsApiStub.fleet(server.state)
        fleet.options += CarsApiStub.Option("7", mapOf("ru" to "Child seat", "en" to "Child seat"))
        fleet.cars += CarsApiStub.Car("c3", "C003CC", 55.755, 37.6173, "21", "s1", optionIds = listOf("7"))
        val main = onTheMap(server) as FragmentActivity
        val root = main.window.decorView
        assertEquals(setOf("c1", "c2", "c3"), main.shownCars(setOf("c1", "c2", "c3")))

        openLink(main, "belnolor://map/delisearch")
        // The sheet slides up as frames are drawn.
        repeat(10) { if (findText(root, "comfort").isEmpty()) settle(followProgram(main, seconds = 1)) }
        clickText(root, "comfort")
        assertEquals(setOf("c2", "c3"), main.shownCars(setOf("c2", "c3")))
        clickText(root, "child seat")
        assertEquals(setOf("c3"), main.shownCars(setOf("c3")))
        // The server marks the answer as filtered: the map's filters button says so.
        repeat(10) { if (findText(root, "Filters").isEmpty()) followProgram(main, seconds = 1) }
        assertTrue(visibleTexts(root).toString(), findText(root, "Filters").isNotEmpty())

        // With the filters on, the map's search finds the economy car they hide by its number.
        main.onBackPressedDispatcher.onBackPressed()
        settle(followProgram(main, seconds = 1))
        root.all().filterIsInstance<SearchCarView>().single().performClick()
        repeat(10) { if (root.all().none { it is EditText && it.isShown }) settle(followProgram(main, seconds = 1)) }
        (root.all().first { it is EditText && it.isShown } as EditText).setText("A001AA")
        clickText(root, main.getString(ru.belnolor.search_car.R.string.search_car_accept))
        fun card() = main.supportFragmentManager.all().firstOrNull { it is CarInfoFragment }?.view
        repeat(10) { if (card()?.let(::visibleTexts)?.firstOrNull() != "Polo") followProgram(main, seconds = 1) }
        assertEquals("Polo", card()?.let(::visibleTexts)?.firstOrNull())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aModelChosenInAnEarlierVersionStaysChosenOnTheMap() {
        economyAndComfortCars()
        // The Camry, chosen before the chosen models were kept per b2b/b2c mode: saved under the bare region id.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("search_prefs", Context.MODE_PRIVATE)
            .edit().putStringSet("1", setOf("21")).commit()
        val main = onTheMap(server)
        // The map's models arrive: the Camry belongs to a known class, so it stays chosen.
        assertEquals(setOf("c2"), main.shownCars(setOf("c2")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aModelChosenInAnEarlierVersionStaysChosenAfterAChoiceWasSavedForAnotherRegion() {
        economyAndComfortCars()
        // The Camry under the bare region id; a choice for region 2 was since saved under its suffixed key.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("search_prefs", Context.MODE_PRIVATE)
            .edit().putStringSet("1", setOf("21")).putStringSet("2_b2c", setOf("11")).putBoolean("b2c_models_updated", true).commit()
        val main = onTheMap(server)
        assertEquals(setOf("c2"), main.shownCars(setOf("c2")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aModelChosenInTheFiltersIsAppliedAsTheUsersChoice() {
        economyAndComfortCars()
        val main = onTheMap(server)
        openLink(main, "belnolor://map/delisearch/filters?classId=2")
        // The models sheet opens on the comfort class's page.
        repeat(10) { if (findText(main.window.decorView, "Camry").isEmpty()) settle(followProgram(main, seconds = 1)) }
        clickText(main.window.decorView, "Camry")
        settle(main)
        clickText(main.window.decorView, "Apply")
        repeat(10) { if (findText(main.window.decorView, "Reset").isEmpty()) settle(followProgram(main, seconds = 1)) }

        // Back on the search sheet: "my choice" counts the model, and the filters can be reset.
        val choice = findText(main.window.decorView, "My choice").single().parent as android.view.View
        assertEquals(listOf("My choice", "1"), visibleTexts(choice))
        assertTrue(findText(main.window.decorView, "Camry").isEmpty())
        // Only the model's cars stay on the map.
        assertEquals(setOf("c2"), main.shownCars(setOf("c2")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aRegionChosenInAnOptionsTourCountsAsTheUsersChoice() {
        economyAndComfortCars()
        CarsApiStub.fleet(server.state).options +=
            CarsApiStub.Option("5", mapOf("ru" to "Tour", "en" to "Tour"), mapOf("16" to "Казань", "78" to "Петербург"))
        val main = onTheMap(server)
        val root = main.window.decorView
        openLink(main, "belnolor://map/delisearch")
        repeat(10) { if (findText(root, "tour").isEmpty()) settle(followProgram(main, seconds = 1)) }
        clickText(root, "tour")
        repeat(10) { if (findText(root, "Казань").isEmpty()) settle(followProgram(main, seconds = 1)) }
        clickText(root, "Казань")
        settle(main)
        clickText(root, "Show")
        val choice = { findText(root, "My choice").singleOrNull()?.parent as? android.view.View }
        repeat(10) { if (choice()?.let(::visibleTexts) != listOf("My choice", "1")) settle(followProgram(main, seconds = 1)) }

        assertEquals(listOf("My choice", "1"), choice()?.let(::visibleTexts))
    }
}
