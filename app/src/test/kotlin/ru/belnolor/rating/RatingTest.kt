/*
 * Checks the older rating screen. With the profile's ratingEnabled flag on and 40 rides, the
 * achievement deeplink must open RatingInfoActivity and then show the achievement's title in a
 * sheet. Both waits poll up to ten one-second rounds: first for the activity, then for the texts
 * of the latest dialog.
 */
package ru.belnolor.rating

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.rating.ui.details.RatingInfoActivity
import stub.server.api.account
import stub.server.api.rating

/** The older rating screen, opened on the achievement of its deeplink. */
@RunWith(RobolectricTestRunner::class)
class RatingTest : ProgramTest() {

    @Test
    fun theOlderRatingOpensTheAchievementOfItsDeeplink() {
        server.signIn()
        // This screen reads the profile flag, not the isRatingEnabled toggle the new rating
        // screens use.
        server.state.account.profile("user").ratingEnabled = true
        server.state.rating.rides["user"] = 40
        val main = launchProgram(server, seconds = 3)

        // Resolves the router through Koin's Java API, by class.
        get<DeeplinkRouter>(DeeplinkRouter::class.java).route(DeliDeeplink.RatingAchievement("ten"))
        var screen = followProgram(main, seconds = 2)
        // screen is replaced by each round's return value until it is the rating activity.
        repeat(10) { if (screen !is RatingInfoActivity) screen = followProgram(screen, seconds = 1) }

        assertTrue(screen.javaClass.name, screen is RatingInfoActivity)
        // The achievement opens in a sheet, a window of its own.
        fun sheet() = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::visibleTexts).orEmpty()
        // Reads the latest dialog's texts afresh each round; with no dialog, the list is empty
        // instead of failing.
        repeat(10) { if ("Десять поездок" !in sheet()) followProgram(screen, seconds = 1) }
        assertTrue(sheet().toString(), sheet().contains("Десять поездок"))
    }
}
