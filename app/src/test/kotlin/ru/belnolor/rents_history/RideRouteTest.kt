/*
 * Checks that a finished trip's route picture, in the receipt and in the trip details, opens the
 * route screen, and that its map draws the trip's line and incidents. signedInWithARoute seeds a
 * thirty-minute trip through three points and launches the app. assertRouteOpensFrom finds the
 * first shown cropped bitmap, clicks its parent, follows to the route screen and probes the map at
 * the route's middle point. The map is reached through map, which waits for MapView's callback.
 * pictures is the only way a route picture is recognised, so the last test, for a trip without a
 * route, relies on it finding none.
 */
package ru.belnolor.rents_history

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Map
import ru.alneria.sdk.map.MapView
import ru.alneria.sdk.map.Polyline
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deli_dgis.data.DGisMapObjectData
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.rent.dump
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.rents_history.navigation.starter.RentInvoiceFromRentsHistoryStarter
import ru.belnolor.rents_history.ui.ride_route.RideRouteActivity
import stub.server.api.RentIncident
import stub.server.api.StubRent
import stub.server.api.rents

/** A finished trip's route on the map, opened by a tap on the route picture of its receipt or of its details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RideRouteTest : ProgramTest() {

    /** A signed-in user with one finished trip along three points; returns the map screen. */
    private fun signedInWithARoute(vararg incidents: RentIncident): Activity {
        server.signIn()
        // now minus 1_800_000 ms puts the start thirty minutes before the finish.
        val now = System.currentTimeMillis()
        server.state.rents.finishedOf("user") += StubRent(
            id = "rent-1", carId = "А777АА77", stage = "park", startMillis = now - 1_800_000, finishMillis = now,
            route = mutableListOf(55.75 to 37.61, 55.76 to 37.62, 55.77 to 37.60), startAddress = "Тверская, 1", endAddress = "Арбат, 10",
            incidents = incidents.toMutableList(),
        )
        return launchProgram(server, seconds = 2)
    }

    /** Taps the route picture on [screen]; asserts the route screen opens with the trip's line through its middle point. */
    private fun assertRouteOpensFrom(screen: Activity): Map {
        // When no picture is found, the error carries the dumped view tree.
        val picture = pictures(screen.window.decorView).firstOrNull() ?: error(dump(screen.window.decorView))
        (picture.parent as View).performClick()
        val route = followProgram(screen, seconds = 3)

        assertTrue(route.javaClass.name, route is RideRouteActivity)
        val map = map(route)
        var drawn = emptyList<Any>()
        // mapToScreen gives the screen point of the route's second point, and the !! fails the
        // test if it returns null. The hits' items are stored in drawn, which the assertion reads
        // right after.
        map.getRenderedObjects(map.camera.projection.mapToScreen(GeoPoint(55.76, 37.62))!!).onResult { hits -> drawn = hits.map { it.item.item } }
        assertTrue(dump(route.window.decorView), drawn.any { it is Polyline })
        return map
    }

    @Test
    fun theReceiptsRoutePictureOpensTheTripsRouteOnTheMap() {
        val main = signedInWithARoute()
        GlobalContext.get().get<RentInvoiceFromRentsHistoryStarter>()
            .startRentInvoice(main, RentInvoiceStartParams("rent-1", RentInvoiceReason.FinishRent))
        assertRouteOpensFrom(followProgram(main, seconds = 4))
    }

    @Test
    fun theTripDetailsRoutePictureOpensTheTripsRouteOnTheMap() {
        val main = signedInWithARoute()
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.RideDetails("rent-1"))
        assertRouteOpensFrom(followProgram(main, seconds = 4))
    }

    @Test
    fun theTripsIncidentIsMarkedWhereItHappened() {
        server.state.toggles["isRatingEnabled"] = true
        // The incident lies between the route's first two points, fifteen minutes into the
        // thirty-minute trip.
        val main = signedInWithARoute(RentIncident("inc-1", "Превышение скорости", 55.755, 37.615, System.currentTimeMillis() - 900_000))
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.RideDetails("rent-1"))
        val map = assertRouteOpensFrom(followProgram(main, seconds = 4))

        var marked = emptyList<Any?>()
        // Each hit's userData is read; the incident is found as a marker whose objectId matches
        // its id.
        map.getRenderedObjects(map.camera.projection.mapToScreen(GeoPoint(55.755, 37.615))!!).onResult { hits -> marked = hits.map { it.item.item.userData } }
        assertTrue(marked.toString(), marked.any { (it as? DGisMapObjectData.Marker)?.objectId == "inc-1" })
    }

    @Test
    fun aTripWithoutARouteHasNoRoutePictureInItsReceipt() {
        server.signIn()
        // No route is passed here, unlike in the trips above.
        server.state.rents.finishedOf("user") += StubRent(
            id = "rent-1", carId = "А777АА77", stage = "park", finishMillis = System.currentTimeMillis(), startAddress = "Тверская, 1", endAddress = "Арбат, 10",
        )
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<RentInvoiceFromRentsHistoryStarter>()
            .startRentInvoice(main, RentInvoiceStartParams("rent-1", RentInvoiceReason.FinishRent))
        val receipt = followProgram(main, seconds = 4)

        assertTrue(ru.belnolor.app.findText(receipt.window.decorView, "Поездка завершена").isNotEmpty())
        // pictures finds only shown cropped bitmaps, so an empty list means the receipt has no
        // route picture.
        assertTrue(pictures(receipt.window.decorView).isEmpty())
    }

    private fun map(activity: Activity): Map {
        fun find(view: View): MapView? = view as? MapView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var map: Map? = null
        // The map arrives through a callback, so one second is followed before reading it; the !!
        // fails if it has not arrived.
        find(activity.window.decorView)!!.getMapAsync { map = it }
        followProgram(activity, seconds = 1)
        return map!!
    }

    private fun pictures(view: View): List<ImageView> = when {
        // A hidden view cuts off its whole subtree, so pictures on hidden parts of the screen are
        // skipped.
        !view.isShown -> emptyList()
        // Only a CENTER_CROP image that holds a bitmap counts as a route picture.
        view is ImageView && view.scaleType == ImageView.ScaleType.CENTER_CROP && (view.drawable as? BitmapDrawable)?.bitmap != null -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { pictures(view.getChildAt(it)) }
        else -> emptyList()
    }
}
