/*
 * Opens the long-term rent feature through the RentsLongFeatureRouter from Koin and checks its
 * catalogue, its priced search, its questions chat and its filter previews. Each test seeds the
 * catalogue in the server's state, opens the feature on a signed-in activity and waits with idle.
 * The first test reads its results straight from RentsLongInteractor's data. The chat test works
 * on Compose nodes: it sends messages, appends a support answer to the server's chat and checks
 * the composer.
 */
package ru.belnolor.rents_long

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.followProgram
import ru.belnolor.app.launchProgram
import ru.belnolor.app.screenshot
import ru.belnolor.app.signIn
import ru.belnolor.app.startSignedIn
import ru.belnolor.drawer.clickAfterTextField
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.drawer.composeNodes
import ru.belnolor.drawer.composeTexts
import ru.belnolor.drawer.scrollCompose
import ru.belnolor.drawer.settle
import ru.belnolor.drawer.typeCompose
import ru.belnolor.fos.FosHostActivity
import ru.belnolor.rents_long.ui.RentsLongRootFragment
import ru.belnolor.rents_long.ui.search.filters.SearchFiltersPreviewProvider
import ru.belnolor.rents_long_api.domain.entity.DatePeriod
import ru.belnolor.rents_long_api.domain.interactor.RentsLongInteractor
import ru.belnolor.rents_long_api.navigation.RentsLongFeatureRouter
import ru.belnolor.util.android.wrapper.toWrapper
import stub.server.api.FosChatMessage
import stub.server.api.LongRentApiStub
import stub.server.api.fosChats

/**
 * Long-term rent, opened through the router the deeplink router resolves from DeliApp's graph.
 */
@RunWith(RobolectricTestRunner::class)
class RentsLongJobsTest : ProgramTest() {

    /**
     * Thirty rounds of 100 ms looper time, three seconds in all; the 50 ms real sleep lets work
     * off the main thread move on between rounds.
     */
    private fun idle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        Thread.sleep(50)
    }

    @Test
    fun theCatalogueOpensForTheProfilesRegionAndADatedSearchPricesThePeriod() {
        val activity = server.startSignedIn("rent-user", token = "rent-token") as AppCompatActivity
        // Two regions with one car each; the catalogue is filled after sign-in and before the
        // feature opens.
        LongRentApiStub.catalogue(server.state).apply {
            regions += "msk" to "Москва"
            regions += "spb" to "Санкт-Петербург"
            segments += 1 to "Эконом"
            configurations += LongRentApiStub.Configuration(1, "Polo", "msk", 1, 2500)
            configurations += LongRentApiStub.Configuration(2, "Rio", "spb", 1, 2600)
        }

        GlobalContext.get().get<RentsLongFeatureRouter>().openFeature(activity.toWrapper())
        idle()

        assertTrue(activity.supportFragmentManager.fragments.any { it is RentsLongRootFragment })
        val interactor = GlobalContext.get().get<RentsLongInteractor>()
        // The stand-in's profile lives in Moscow, so the landing lists Moscow's cars only.
        assertEquals("msk", interactor.data!!.regionsInfo.selectedRegionId)
        assertEquals(listOf("Polo"), interactor.data!!.carConfigurations.map { it.title })

        // Three days in St Petersburg: the car's price for the whole period.
        val start = LocalDateTime.of(2027, 3, 1, 12, 0)
        // A three-day period in the other region; the checks below read the data as this search
        // leaves it.
        runBlocking { interactor.loadRents(DatePeriod(start, start.plusDays(3)), "spb") }
        val car = interactor.data!!.carConfigurations.single()
        assertEquals("Rio", car.title)
        // 7800 is three times the 2600 given for Rio, one for each day of the period.
        assertEquals("7800", car.price.period!!.formattedValue.value)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theQuestionsButtonOpensANewSupportChatThatTakesMessagesAndAnswers() {
        // The chat button shows with the feedback chat on.
        server.state.toggles["isNewFosEnabled"] = true
        server.signIn("rent-user", token = "rent-token")
        val activity = launchProgram(server, seconds = 2) as AppCompatActivity
        LongRentApiStub.catalogue(server.state).apply {
            regions += "msk" to "Москва"
            segments += 1 to "Эконом"
            configurations += LongRentApiStub.Configuration(1, "Polo", "msk", 1, 2500)
        }
        GlobalContext.get().get<RentsLongFeatureRouter>().openFeature(activity.toWrapper())
        // The feature loads under idle, and settle runs before the Compose texts are read.
        idle()
        settle(activity)

        // The button closes the landing, below the cars.
        if ("Questions and answers" !in composeTexts(activity.window.decorView)) {
            // Scrolls only when the button's text is not yet among the Compose texts.
            scrollCompose(activity.window.decorView)
            settle(activity)
        }
        clickComposeText(activity.window.decorView, "Questions and answers")
        val chat = followProgram(activity, seconds = 2)

        assertTrue(chat.javaClass.name, chat is FosHostActivity)

        // The new chat opens with support's greeting; two messages go one after the other.
        listOf("Нужна машина на месяц", "С понедельника").forEach { message ->
            settle(chat)
            // settle runs before typing and again before the click; then two seconds are followed
            // so each message reaches the server before the next is typed.
            typeCompose(chat.window.decorView, message)
            settle(chat)
            clickAfterTextField(chat.window.decorView)
            followProgram(chat, seconds = 2)
        }
        // The first message is the greeting, so the answer below joins its chat through
        // messages[0].chatId.
        val messages = server.state.fosChats.messages
        assertEquals(listOf("Hello! How can we help?", "Нужна машина на месяц", "С понедельника"), messages.map { it.payload["text"].asString })
        // Support answers; the chat's poll brings it in.
        val answer = JsonObject().apply { addProperty("type", "SimpleText"); addProperty("text", "Подберём машину") }
        // Appended straight to the server's list under a new id, with a SimpleText payload like
        // the others.
        messages += FosChatMessage("answer", messages[0].chatId, "support-agent", Instant.now(), Instant.now(), answer)
        // Five seconds for the chat's polling to fetch the answer.
        followProgram(chat, seconds = 5)
        settle(chat)
        screenshot(chat, "rents-long-chat.png")
        val texts = composeTexts(chat.window.decorView)
        // Every server message, the greeting and the answer included, must be among the shown
        // texts.
        assertTrue(texts.toString(), texts.containsAll(messages.map { it.payload["text"].asString }))
        // The composer stays, with no send button while its field is empty.
        val nodes = composeNodes(chat.window.decorView)
        // The text field is the first node with a SetText action, and its bounds set the edge for
        // the check below.
        val field = nodes.first { it.config.getOrNull(SemanticsActions.SetText) != null }.boundsInRoot
        // Fails if any clickable node starts at or to the right of the field's right edge, where a
        // send button would sit once the field is empty.
        assertTrue(nodes.none { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.left >= field.right })
    }

    @Test
    fun theSearchFiltersPreviewsEachHaveTheirChips() {
        // Exactly two of the provider's preview values have non-empty items; the empty ones are
        // not counted.
        assertEquals(2, SearchFiltersPreviewProvider().values.count { it.items.isNotEmpty() })
    }
}
