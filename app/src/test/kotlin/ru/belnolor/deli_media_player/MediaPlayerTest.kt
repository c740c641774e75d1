/*
 * Checks that the camera step at the end of a ride plays the car camera sound through the media
 * player service. The test grants the camera permission, registers the sound with Robolectric's
 * media player shadow, and records every shadow player that gets created. It then seeds a rent in
 * the ride stage, adds the ride fragment to a signed-in map and publishes the camera action. It
 * polls the started services until the player service appears, runs that service by hand and fires
 * the player's prepared event. Finally it asserts the player's source and started state.
 */
package ru.belnolor.deli_media_player

import android.Manifest
import android.app.Application
import android.app.Service
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.car.R
import ru.belnolor.cars.navigation.builder.CarRideFromCarsBuilder
import ru.belnolor.car.domain.interactor.RentStopActionPublisher
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.wallet.signedInMap
import stub.server.api.StubRent
import stub.server.api.rents

/** The ride screen's reminder about things left behind, played when the car is to be photographed at the end of the ride. */
@RunWith(RobolectricTestRunner::class)
class MediaPlayerTest : ProgramTest() {

    @Test
    fun theForgottenThingsReminderPlaysWhenTheCarIsToBePhotographed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val sound = DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.car_camera}")
        // Registers the sound with a duration of 1000 ms and a preparation delay of 0, so the
        // shadow player has media info for exactly this source.
        ShadowMediaPlayer.addMediaInfo(sound, ShadowMediaPlayer.MediaInfo(1_000, 0))
        val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
        // Each created player is recorded here, so the later single() calls also assert that
        // exactly one player was made.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        server.state.rents.current["user"] = StubRent(id = "r1", carId = "c1", stage = "ride")
        val main = server.signedInMap("user", "isForgottenThingsVoiceEnabled") as FragmentActivity
        main.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GlobalContext.get().get<CarRideFromCarsBuilder>().createFragment()).commitNow()
        followProgram(main, seconds = 2)

        GlobalContext.get().get<RentStopActionPublisher>().publish(UiBlockAction.Ok(actionId = "camera"))
        var started = shadowOf(app).nextStartedService
        // nextStartedService hands out one recorded intent per call, so this skips any other
        // started service and waits up to ten more seconds for the player's. If it never appears,
        // the !! or Class.forName below fails the test.
        repeat(10) {
            if (started?.component?.className != DeliMediaPlayerService::class.java.name) {
                followProgram(main, seconds = 1)
                started = shadowOf(app).nextStartedService
            }
        }
        // Robolectric only records startService, so the service is built from the intent's class
        // and run here; startCommand passes no flags and start id 1.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(started!!.component!!.className) as Class<Service>, started).create().startCommand(0, 1)
        // On a phone the player's prepared event follows create() and reaches the listener set after it.
        players.single().invokePreparedListener()

        // The source must equal the one built from the raw resource URI at the top.
        assertEquals(sound, players.single().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
    }
}
