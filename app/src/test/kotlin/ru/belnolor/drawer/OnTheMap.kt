package ru.belnolor.drawer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app_config.domain.interactor.ConfigUpdater
import ru.belnolor.drawer.ui.DrawerOwner
import ru.belnolor.main.ui.MainActivity
import stub.server.StubServer
import stub.server.api.auth
import stub.server.pointAppAt

/** Starts the program for an active user ("user", phone 79990000000) signed in earlier, with [toggles] on; returns the map. */
fun onTheMap(server: StubServer, vararg toggles: String): Activity {
    toggles.forEach { server.state.toggles[it] = true }
    server.state.auth.users["79990000000"] = "user"
    server.signIn()
    // That sign-in fetched the server's config, as the code screen does, so the app has its toggles.
    server.pointAppAt(ApplicationProvider.getApplicationContext())
    runBlocking { GlobalContext.get().get<ConfigUpdater>().update() }
    val main = launchProgram(server, seconds = 3)
    assertTrue(main.javaClass.name, main is MainActivity)
    return main
}

/**
 * Runs [activity]'s animations (sheets, the drawer) to their end: they move on each drawn frame.
 */
fun settle(activity: Activity, frames: Int = 20) {
    val bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888)
    repeat(frames) {
        activity.window.decorView.draw(Canvas(bitmap))
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }
}

/**
 * Opens the map's drawer as its menu button does; with [item], runs the program until the drawer shows
 * it (an item of the server's menu: under load it can take a few seconds).
 */
fun openDrawer(main: Activity, item: String? = null) {
    (main as DrawerOwner).setOpened(true)
    settle(main, frames = 10)
    if (item != null) repeat(10) { if (findText(main.window.decorView, item).isEmpty()) followProgram(main, seconds = 1) }
}

/** The semantics nodes of the Compose content under [view], depth first. */
fun composeNodes(view: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> {
    fun walk(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> =
        listOf(node) + node.children.flatMap(::walk)
    return when (view) {
        is androidx.compose.ui.platform.ViewRootForTest -> walk(view.semanticsOwner.unmergedRootSemanticsNode)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/** The texts shown by the Compose content under [view]. */
fun composeTexts(view: android.view.View): List<String> = composeNodes(view).flatMap { node ->
    node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.EditableText)?.text)
}

/** Clicks the Compose node showing [text], or its nearest clickable ancestor. */
fun clickComposeText(view: android.view.View, text: String) {
    val nodes = composeNodes(view)
    var node: androidx.compose.ui.semantics.SemanticsNode? = nodes.firstOrNull { n ->
        n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == text }
    } ?: error("no \"$text\" in ${composeTexts(view)}")
    while (node != null && node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the first Compose text field under [view]. */
fun typeCompose(view: android.view.View, text: String) {
    val field = composeNodes(view).first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }
    field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
}

/** Clicks the first clickable Compose node that comes after the text field under [view] (its send button). */
fun clickAfterTextField(view: android.view.View) {
    val nodes = composeNodes(view)
    val field = nodes.indexOfFirst { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }
    nodes.drop(field + 1).first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null }
        .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
}

/** Scrolls the first scrollable Compose list under [view] down by [pixels]. */
fun scrollCompose(view: android.view.View, pixels: Float = 5000f) {
    composeNodes(view).first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollBy) != null }
        .config[androidx.compose.ui.semantics.SemanticsActions.ScrollBy].action!!.invoke(0f, pixels)
}
