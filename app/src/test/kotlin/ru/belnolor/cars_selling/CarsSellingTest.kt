/*
 * Opens a car's sale link through DeeplinkActivity while the map runs with the isKupimobilEnabled
 * flag. The test checks that the offer sheet for the car's plate appears and that its call-back
 * button gives way to the confirmation. followProgram returns the activity on top after time
 * passes, and that sheet is what the later steps read and tap.
 */
package ru.belnolor.cars_selling

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.ui.DeeplinkActivity
import ru.belnolor.drawer.onTheMap
import ru.belnolor.wallet.tap
import ru.belnolor.wallet.texts
import stub.server.api.CarsApiStub

/** A car's sale link opens its offer over the map; its call-back button asks for the call, and the offer then says so. */
@RunWith(RobolectricTestRunner::class)
class CarsSellingTest : ProgramTest() {

    @Test
    fun theSaleLinkShowsTheOfferAndItsButtonAsksForACall() {
        CarsApiStub.fleet(server.state).cars.add(CarsApiStub.Car("car-1", "A001AA", 55.75, 37.61, "model-1", "style-1"))
        val main = onTheMap(server, "isKupimobilEnabled")

        // The last path part of the link, car-1, is the fleet's car id. Only create() runs on the
        // deeplink activity, and the sheet is then found on top of the map.
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("belnolor://kupimobil/car-1"))).create()
        val sheet = followProgram(main, seconds = 2)
        repeat(10) { if ("Перезвоните мне" !in texts(sheet)) followProgram(sheet, seconds = 1) }
        assertTrue(texts(sheet).toString(), "Купить A001AA" in texts(sheet))

        tap(sheet, "Перезвоните мне")
        repeat(10) { if ("Мы перезвоним вам" !in texts(sheet)) followProgram(sheet, seconds = 1) }
        // The button text must be gone once the call has been asked for.
        assertTrue(texts(sheet).toString(), "Мы перезвоним вам" in texts(sheet) && "Перезвоните мне" !in texts(sheet))
    }
}
