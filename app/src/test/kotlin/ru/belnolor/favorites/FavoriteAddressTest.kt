/*
 * The first test signs in with a work place already saved and opens favourites by deeplink. It
 * takes the empty home slot's "Add address", types a street, picks a result and confirms on the
 * map screen. It then checks that the server stored a home at the picked point. A second deeplink
 * must list the new home, and deleting the work place through Edit must leave only home on the
 * server. The second test feeds a geocoder answer that has no building straight through the
 * address mapper and checks the two lines it produces.
 */
package ru.belnolor.favorites

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.address.data.dto.GetAddressResponseDto
import ru.belnolor.address.data.mapper.AddressEntityMapper
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.all
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.common.data.mapper.CoordinatesDtoMapper
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.favorites.ui.FavoritesHostActivity
import ru.belnolor.favorites.ui.select.FavoriteAddressSelectActivity
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.util.data.LatLon
import stub.server.api.FavoritesStubState
import stub.server.api.favorites

/**
 * A home address added from the favourites: typed, picked from the results, placed on the map and
 * saved; the next visit lists it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavoriteAddressTest : ProgramTest() {

    /**
     * Depth first: a view is tested before its children, and null comes back when no view in the
     * subtree passes.
     */
    private fun View.find(test: (View) -> Boolean): View? = when {
        test(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }

    @Test
    fun aTypedAddressPickedFromTheResultsIsSavedAsHome() {
        server.signIn()
        // The work place gives the list an entry to delete at the end of the test.
        server.state.favorites.favorites += FavoritesStubState.Favorite("7", "work", "", 55.7577, 37.6136, "user")
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.Favorites)
        var screen: Activity = followProgram(main, seconds = 2)
        // The first "Add address" is the empty home slot's.
        clickText(screen.window.decorView, "Add address")
        followProgram(screen, seconds = 1)
        // isShown skips hidden fields, so this finds the search input that the slot's click
        // opened.
        val input = screen.window.decorView.find { it is EditText && it.isShown } as EditText
        input.setText("Арбат")
        followProgram(screen, seconds = 2)
        // The results must show the city and country line before a result is picked.
        assertTrue(visibleTexts(screen.window.decorView).toString(), "Москва, Россия" in visibleTexts(screen.window.decorView))
        clickText(screen.window.decorView, "Арбат, 10")
        screen = followProgram(screen, seconds = 2)
        assertTrue(screen.javaClass.name, screen is FavoriteAddressSelectActivity)
        clickText(screen.window.decorView, "Add")
        screen = followProgram(screen, seconds = 2)

        // last() is the new entry, since the seeded work place came first.
        val home = server.state.favorites.favorites.last()
        // The type must be home and the coordinates those of the picked point.
        assertEquals(Triple("home", 55.7503, 37.5969), Triple(home.type, home.lat, home.lon))
        // Saving finishes the map screen.
        assertTrue(screen.isFinishing)

        // A second visit opens the list with the new home, not the pick again; Edit deletes the work place.
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.Favorites)
        screen = followProgram(main, seconds = 2)
        assertTrue(screen.javaClass.name, screen is FavoritesHostActivity)
        screenshot(screen, "favorites-second-visit.png")
        assertTrue(visibleTexts(screen.window.decorView).toString(), "Арбат, 10" in visibleTexts(screen.window.decorView))
        clickText(screen.window.decorView, "Edit")
        followProgram(screen, seconds = 1)
        // all() lists the views under the decor view; the last shown edit control is clicked, and
        // the assertion below expects this to delete the work place.
        screen.window.decorView.all().last { it.id == ru.belnolor.address.R.id.special_address_edit && it.isShown }.performClick()
        followProgram(screen, seconds = 1)
        tap(dialogRoot(), "Delete")
        // Runs the program for up to ten more seconds until the server holds a single favourite.
        repeat(10) { if (server.state.favorites.favorites.size > 1) followProgram(screen, seconds = 1) }
        assertEquals(listOf("home"), server.state.favorites.favorites.map { it.type })
    }

    /** A point the geocoder answers without a building reads as the street alone, with no "null" in it. */
    @Test
    fun aGeocodedAddressWithoutABuildingShowsTheStreetAlone() {
        val dto = Gson().fromJson(
            """{"address":{"country":"Россия","city":"Москва","street":"Арбат"}}""",
            GetAddressResponseDto::class.java,
        )
        // The JSON carries country, city and street but no building field.
        val address = AddressEntityMapper(CoordinatesDtoMapper()).toAddress(dto, LatLon(55.7503, 37.5969))
        // primary is the street alone, and secondary joins city and country with ", ".
        assertEquals("Арбат" to "Москва, Россия", address.primary to address.secondary)
    }
}
