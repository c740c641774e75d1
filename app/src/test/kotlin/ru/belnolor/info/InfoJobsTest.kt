/*
 * Starts from the map and opens, through the drawer, About the app, then its legal information,
 * then the contract offer. It checks the activity type at each step and checks that the document's
 * web view loaded the server's /offer page.
 */
package ru.belnolor.info

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.app.visibleTexts
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.drawer.settle
import ru.belnolor.info.ui.InfoActivity
import ru.belnolor.web_viewer.ui.DeliWebViewActivity

/** About the app from the drawer: the version, the legal terms and one of their documents. */
@RunWith(RobolectricTestRunner::class)
class InfoJobsTest : ProgramTest() {

    @Test
    fun theContractOfferOpensFromTheLegalTermsOfAboutTheApp() {
        val main = onTheMap(server)
        openDrawer(main)
        clickText(main.window.decorView, "About the app")
        val info = followProgram(main, seconds = 1)
        assertTrue(info.javaClass.name, info is InfoActivity)

        clickText(info.window.decorView, "Legal information")
        followProgram(info, seconds = 2)
        settle(info)
        val terms = visibleTexts(info.window.decorView)
        // Both document titles must be visible before one of them is clicked; on failure, the
        // message lists every visible text.
        assertTrue(terms.toString(), terms.containsAll(listOf("Contract offer", "Terms of use")))
        clickText(info.window.decorView, "Contract offer")
        val document = followProgram(info, seconds = 2)

        assertTrue(document.javaClass.name, document is DeliWebViewActivity)
        // A depth-first search that returns the first WebView found, or null if there is none, so
        // the !! below fails the test when the page has no web view.
        fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
        // lastLoadedUrl comes from the web view's Robolectric shadow and must equal the stub
        // server's base url followed by /offer.
        assertEquals("${server.url}/offer", shadowOf(webView(document.window.decorView)!!).lastLoadedUrl)
    }
}
