/*
 * Covers favourites and paid zones opened by deeplink over a signed-in map, and the mapping of a
 * regions zone into map polygons. Each screen test seeds the stub server's state and launches the
 * program. It then hands the deeplink to the router from the Koin graph and follows the program to
 * the screen that opens. The checks read the visible texts or what the server recorded. The last
 * test calls the mapper directly, with no screen.
 */
package ru.belnolor.search

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.favorites.ui.FavoritesHostActivity
import ru.belnolor.geo_zones.domain.entity.GeoZone
import ru.belnolor.geo_zones.domain.entity.GeoZoneArea
import ru.belnolor.geo_zones.domain.entity.GeoZoneProperties
import ru.belnolor.geo_zones.domain.entity.GeoZoneType
import ru.belnolor.geo_zones.ui.GeoZonesActivity
import ru.belnolor.map_new.domain.object_ids.PolygonId
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.rent.dialogRoot
import ru.belnolor.rent.tap
import ru.belnolor.util.data.LatLon
import stub.server.api.AccountStubState
import stub.server.api.FavoritesStubState
import stub.server.api.account
import stub.server.api.favorites

/**
 * Favourite addresses and paid zones, opened from their deeplinks over the map of a signed-in
 * user, as the program routes them.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesAndZonesJobsTest : ProgramTest() {

    /**
     * A depth-first search that returns the first view, the receiver included, that passes test.
     * Hidden views are searched too, so callers must check isShown themselves.
     */
    private fun View.find(test: (View) -> Boolean): View? = when {
        test(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }

    /** A user signed in earlier, whose profile is active. */
    private fun signedIn(): String {
        server.signIn()
        return "user"
    }

    /** Opens [deeplink] over the map of a signed-in user and returns the screen it shows. */
    private fun openOverTheMap(deeplink: DeliDeeplink): Activity {
        val main = launchProgram(server, seconds = 2)
        // The link is routed only after the map is up, and followProgram returns the screen that
        // the route opened.
        GlobalContext.get().get<DeeplinkRouter>().route(deeplink)
        return followProgram(main, seconds = 2)
    }

    @Test
    fun theFavouritesDeeplinkListsTheSavedAddressAndDeletesIt() {
        signedIn()
        server.state.favorites.favorites += FavoritesStubState.Favorite("7", "home", "Дом", 55.7503, 37.5969, "user")
        val screen = openOverTheMap(DeliDeeplink.Favorites)
        assertTrue(screen.javaClass.name, screen is FavoritesHostActivity)
        val texts = visibleTexts(screen.window.decorView)
        // The seeded favourite holds only its coordinates and the title "Дом", so this address
        // line is not one of its stored fields.
        assertTrue(texts.toString(), "Арбат, 10" in texts)


        // In edit mode, the address's edit button asks in a dialog whether to delete it.
        clickText(screen.window.decorView, "Edit")
        followProgram(screen, seconds = 1)
        // The edit button's id can match more than one view, so the first one shown is taken; the
        // !! fails the test if edit mode showed none.
        screen.window.decorView.find { it.id == ru.belnolor.address.R.id.special_address_edit && it.isShown }!!.performClick()
        followProgram(screen, seconds = 1)
        tap(dialogRoot(), "Delete")
        repeat(10) { if (server.state.favorites.favorites.isNotEmpty()) followProgram(screen, seconds = 1) }
        assertTrue(server.state.favorites.favorites.toString(), server.state.favorites.favorites.isEmpty())
    }

    @Test
    fun thePaidZoneDeeplinkOpensTheZonesMapAndMarksTheZonesSeen() {
        val user = signedIn()
        // The ring is closed, since its last point repeats the first. Its pairs hold the same
        // numbers as the LatLon ring below, in the reverse order.
        val ring = listOf(37.60 to 55.75, 37.62 to 55.75, 37.62 to 55.76, 37.60 to 55.75)
        server.state.account.zonesOf("1", "paidZones") += AccountStubState.Zone("z1", "Центр", ring)
        val screen = openOverTheMap(DeliDeeplink.PaidArea("z1"))
        assertTrue(screen.javaClass.name, screen is GeoZonesActivity)
        // Opening the zone's deeplink is enough for the server to record that the user has seen
        // the paid zones.
        assertTrue(user in server.state.account.paidZonesViewedBy)
    }

    @Test
    fun aRegionsZoneMapsToPolygonsOnTheMap() {
        val ring = listOf(LatLon(55.75, 37.60), LatLon(55.75, 37.62), LatLon(55.76, 37.62), LatLon(55.75, 37.60))
        val area = GeoZoneArea("msk", ring, emptyList(), GeoZoneProperties("#00000000", "#FF3366FF", 3f))
        val zone = GlobalContext.get().get<GeoZonesMapper>().mapGeoZone(GeoZone(GeoZoneType.Regions, listOf(area), emptyList(), emptyList()))
        // A regions zone gets the DRIVING polygon id, and its single area becomes one polygon
        // keyed by the area's id "msk".
        assertEquals(PolygonId.DRIVING to listOf("msk"), zone.id to zone.polygonsData.map { it.privateIdentifier })
    }
}
