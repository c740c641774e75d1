package ru.belnolor.deeplink

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.ui.DeeplinkActivity
import ru.belnolor.wallet.signedInMap

/** A link opened from outside the app (a VIEW intent) is parsed and opens the screen it names over the running app. */
@RunWith(RobolectricTestRunner::class)
class LinkTest : ProgramTest() {

    @Test
    fun theAppsLinkOpensItsScreen() {
        val main = server.signedInMap("user")

        // Android picks the activity by the manifest's intent filters, as for a link tapped in a browser.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("belnolor://profile/promocode/add")).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(DeeplinkActivity::class.java.name, main.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        Robolectric.buildActivity(DeeplinkActivity::class.java, link).create()
        val shown = followProgram(main, seconds = 2)

        assertEquals("PromocodeHostActivity", shown.javaClass.simpleName)
    }
}
