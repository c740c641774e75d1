package ru.belnolor.web_viewer

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.gson.JsonObject
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.openDrawer
import ru.belnolor.web_viewer.ui.DeliWebViewActivity
import stub.server.StubState
import stub.server.api.files

/** A PDF link of a server action (a drawer menu item) opens in the web viewer: fetched, then shown as its pages. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebViewerTest : ProgramTest() {

    @Test
    fun aPdfLinkOpensAsPagesInTheWebViewer() {
        server.state.files["rules.pdf"] = PDF.toByteArray()
        val action = JsonObject().apply { addProperty("type", "urlApp"); addProperty("url", "${server.url}/files/rules.pdf"); addProperty("title", "Rules") }
        server.state.menu += StubState.MenuItem("rules", mapOf("en" to "Rental rules", "ru" to "Правила"), action)
        val main = onTheMap(server, "isMenuEnabled")
        openDrawer(main, "Rental rules")
        clickText(main.window.decorView, "Rental rules")
        val viewer = followProgram(main, seconds = 1)
        assertTrue(viewer.javaClass.name, viewer is DeliWebViewActivity)

        fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
        val page = shadowOf(webView(viewer.window.decorView)!!)
        repeat(10) { if (page.lastLoadDataWithBaseURL == null) followProgram(viewer, seconds = 1) }

        // The PDF is fetched into the cache and shown as the page of its rendered pages, not loaded
        // as a URL (the pages themselves need the device's PDF renderer, which Robolectric lacks).
        assertTrue("GET /files/rules.pdf" in server.state.requests)
        assertArrayEquals(PDF.toByteArray(), File(viewer.cacheDir, "downloaded_pdf.pdf").readBytes())
        assertTrue(page.lastLoadDataWithBaseURL.data, page.lastLoadDataWithBaseURL.data.startsWith("<html><body"))
        assertNull(page.lastLoadedUrl)
    }

    private companion object {
        /** A one-page PDF. */
        const val PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
            "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n" +
            "trailer<</Root 1 0 R>>\n%%EOF\n"
    }
}
