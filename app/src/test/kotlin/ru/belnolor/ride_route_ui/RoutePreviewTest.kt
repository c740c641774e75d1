/*
 * Checks that a finished rent's route appears in the trip list as a drawn picture. The test stores
 * one parked rent with a three-point route and opens the rides history through the starter from
 * the program's graph. It then walks the shown views, looking for a centre-cropped image that
 * holds a bitmap.
 */
package ru.belnolor.ride_route_ui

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
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.drawer.navigation.starter.RentsHistoryFromMainStarter
import stub.server.api.StubRent
import stub.server.api.rents

/** A finished trip's route drawn as a picture in the trip list, with the off-screen map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class RoutePreviewTest : ProgramTest() {

    @Test
    fun theTripListShowsTheRoutesPicture() {
        server.signIn()
        val now = System.currentTimeMillis()
        // The rent starts 1,800,000 ms (thirty minutes) before it finishes, and it finishes now.
        server.state.rents.finishedOf("user") += StubRent(
            id = "rent-1", carId = "А777АА77", stage = "park", startMillis = now - 1_800_000, finishMillis = now,
            route = mutableListOf(55.75 to 37.61, 55.76 to 37.62, 55.77 to 37.60),
        )
        val main = launchProgram(server, seconds = 2)
        GlobalContext.get().get<RentsHistoryFromMainStarter>().startRides(main)
        val list = followProgram(main, seconds = 4)

        // If the check fails, the message carries a dump of the list's view tree.
        assertTrue(ru.belnolor.rent.dump(list.window.decorView), pictures(list.window.decorView).isNotEmpty())
    }

    /** The shown images holding a drawn bitmap. */
    private fun pictures(view: View): List<ImageView> = when {
        // A hidden view ends the walk for its whole subtree, so an image inside a hidden parent
        // never counts.
        !view.isShown -> emptyList()
        view is ImageView && view.scaleType == ImageView.ScaleType.CENTER_CROP && (view.drawable as? BitmapDrawable)?.bitmap != null -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { pictures(view.getChildAt(it)) }
        else -> emptyList()
    }
}
