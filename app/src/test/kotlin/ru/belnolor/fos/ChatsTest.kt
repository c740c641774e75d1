package ru.belnolor.fos

import com.google.gson.JsonObject
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.clickAfterTextField
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.drawer.composeTexts
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.settle
import ru.belnolor.drawer.typeCompose
import stub.server.StubServer
import stub.server.api.FosChat
import stub.server.api.FosChatMessage
import stub.server.api.fosChats

/** Support chats from their deeplink: the list of the user's chats, one opened, a message sent in it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatsTest {

    private val server = StubServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.close()
    }

    private fun text(text: String) = JsonObject().apply { addProperty("type", "SimpleText"); addProperty("text", text) }

    @Test
    fun aMessageIsSentInAChatOpenedFromTheList() {
        val chat = FosChat("chat-1", "user", Instant.now().minusSeconds(600))
        server.state.fosChats.chats += chat
        server.state.fosChats.messages += FosChatMessage("m-1", chat.chatId, "support-agent", chat.createdAt, chat.createdAt, text("How can we help?"))
        val main = onTheMap(server, "isNewFosEnabled")

        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.FosAppeals)
        val chats = followProgram(main, seconds = 2)
        settle(chats)
        assertTrue(composeTexts(chats.window.decorView).toString(), composeTexts(chats.window.decorView).contains("№ 1"))
        clickComposeText(chats.window.decorView, "How can we help?")
        followProgram(chats, seconds = 2)
        settle(chats)
        typeCompose(chats.window.decorView, "My car won't open")
        settle(chats)
        clickAfterTextField(chats.window.decorView)
        followProgram(chats, seconds = 2)

        assertEquals(listOf("How can we help?", "My car won't open"), server.state.fosChats.messages.map { it.payload["text"].asString })
    }
}
