package ru.belnolor.wallet

import android.app.Activity
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.koin.core.context.GlobalContext
import ru.belnolor.app.findText
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.app.visibleTexts
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.composeNodes
import stub.server.StubServer

/** Signs [user] in (active) with the remote [toggles] on, starts the program and returns the map. */
fun StubServer.signedInMap(user: String, vararg toggles: String): Activity {
    signIn(user)
    toggles.forEach { state.toggles[it] = true }
    return launchProgram(this, seconds = 2)
}

/** Opens [deeplink] over [main] and returns the screen it shows. */
fun open(main: Activity, deeplink: DeliDeeplink): Activity {
    GlobalContext.get().get<DeeplinkRouter>().route(deeplink)
    return followProgram(main, seconds = 2)
}

/** The texts shown on [screen]: its views' texts and its Compose nodes' texts. */
fun texts(screen: Activity): List<String> = screen.window.decorView.let { root ->
    visibleTexts(root) + composeNodes(root).flatMap(::textsOf)
}

/** Clicks the view or Compose node showing [text] on [screen] (or the nearest clickable one), then runs the program for [seconds]. */
fun tap(screen: Activity, text: String, seconds: Long = 2): Activity {
    val root = screen.window.decorView
    val view = findText(root, text).firstNotNullOfOrNull { shown ->
        generateSequence(shown) { it.parent as? View }.firstOrNull { it.isClickable }
    }
    if (view != null) {
        view.performClick()
    } else {
        var node: SemanticsNode? = composeNodes(root).firstOrNull { text in textsOf(it) }
            ?: error("no \"$text\" in ${texts(screen)}")
        while (node != null && SemanticsActions.OnClick !in node.config) {
            node = node.children.firstOrNull { SemanticsActions.OnClick in it.config } ?: node.parent
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
    return followProgram(screen, seconds)
}

private fun textsOf(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
