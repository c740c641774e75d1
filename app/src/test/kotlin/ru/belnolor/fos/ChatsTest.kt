/*
 * Exercises the new support chats against the stub server's fosChats state. openTheChat seeds a
 * chat holding the agent's greeting, opens the map, routes the FosAppeals deeplink through the
 * Koin DeeplinkRouter and opens the chat from its list. The send and photo tests continue on the
 * activity it returns. Compose content is reached through semantics nodes, found by actions such
 * as SetText and OnClick. The menu sheet draws in its own window, so windows reads the root views
 * of all windows by reflection. Loops of at most ten rounds wait for server state, texts or drawn
 * pixels to appear.
 */
package ru.belnolor.fos

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.clickText
import ru.belnolor.app.followProgram
import ru.belnolor.deeplink.domain.data.entity.DeliDeeplink
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.drawer.clickAfterTextField
import ru.belnolor.camera_forgotten.ui.ForgottenCameraHostActivity
import ru.belnolor.drawer.clickComposeText
import ru.belnolor.drawer.composeNodes
import ru.belnolor.drawer.composeTexts
import ru.belnolor.drawer.onTheMap
import ru.belnolor.drawer.settle
import ru.belnolor.drawer.typeCompose
import ru.belnolor.gallery.ui.GalleryHostActivity
import stub.server.api.FosChat
import stub.server.api.FosChatMessage
import stub.server.api.files
import stub.server.api.fosChats

/** Support chats from their deeplink: the list of the user's chats, one opened, a message and a camera photo sent in it, the agent's photo shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatsTest : ProgramTest() {

    /**
     * Builds a SimpleText payload; the tests read the text back through payload["text"].
     */
    private fun text(text: String) = JsonObject().apply { addProperty("type", "SimpleText"); addProperty("text", text) }

    /** Opens the user's chat (with the agent's greeting) from the list of chats. */
    private fun openTheChat(): Activity {
        // The chat's createdAt is used for both time arguments of the greeting seeded below.
        val chat = FosChat("chat-1", "user", Instant.now().minusSeconds(600))
        server.state.fosChats.chats += chat
        server.state.fosChats.messages += FosChatMessage("m-1", chat.chatId, "support-agent", chat.createdAt, chat.createdAt, text("How can we help?"))
        val main = onTheMap(server, "isNewFosEnabled")

        // The chat list is reached by routing the deeplink directly, and followProgram's result is
        // used as the list's activity.
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.FosAppeals)
        val chats = followProgram(main, seconds = 2)
        settle(chats)
        // The seeded chat must be listed as № 1; on failure, the message shows every Compose text
        // on the screen.
        assertTrue(composeTexts(chats.window.decorView).toString(), composeTexts(chats.window.decorView).contains("№ 1"))
        // The chat is opened by clicking the text of its greeting, as shown in the list.
        clickComposeText(chats.window.decorView, "How can we help?")
        followProgram(chats, seconds = 2)
        settle(chats)
        return chats
    }

    /** The root views of the shown windows: the chat's menu sheet opens in a window of its own. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // getInstance is static, so it is invoked with a null receiver. mViews is a private field,
        // which is why it is made accessible.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        // toList copies the list, so windows added or removed later do not change what the caller
        // iterates.
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    /** Clicks this node, or its nearest clickable ancestor. */
    private fun SemanticsNode.click() {
        var node: SemanticsNode? = this
        // Climbs parent by parent until a node carries OnClick. If the root is passed without one,
        // node becomes null and the !! below fails the test.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun aMessageIsSentInAChatOpenedFromTheList() {
        val chats = openTheChat()
        typeCompose(chats.window.decorView, "My car won't open")
        settle(chats)
        clickAfterTextField(chats.window.decorView)
        followProgram(chats, seconds = 2)

        // The server's messages must be exactly the seeded greeting followed by the typed one, in
        // that order. A message without a text field makes asString throw.
        assertEquals(listOf("How can we help?", "My car won't open"), server.state.fosChats.messages.map { it.payload["text"].asString })
        settle(chats)
        val texts = composeTexts(chats.window.decorView)
        assertTrue(texts.toString(), texts.contains("My car won't open"))
    }

    @Test
    fun aCameraPhotoIsSentInTheChatAndOpensInTheGallery() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val chats = openTheChat()

        // The menu icon is the last clickable node before the text field.
        val nodes = composeNodes(chats.window.decorView)
        // If no node has SetText, indexOfFirst gives -1 and take(-1) throws
        // IllegalArgumentException. The same happens when no clickable node comes before the
        // field, because last then throws NoSuchElementException.
        nodes.take(nodes.indexOfFirst { it.config.getOrNull(SemanticsActions.SetText) != null })
            .last { it.config.getOrNull(SemanticsActions.OnClick) != null }.click()
        // Settles up to ten times, skipping the settle once any window shows Camera; the loop
        // never exits early.
        repeat(10) { if (windows().none { "Camera" in composeTexts(it) }) settle(chats) }
        // last picks the most recently added window that shows Camera, which is the sheet over the
        // chat.
        clickComposeText(windows().last { "Camera" in composeTexts(it) }, "Camera")
        val camera = followProgram(chats, seconds = 2)
        assertTrue(camera.toString(), camera is ForgottenCameraHostActivity)
        camera.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        followProgram(camera, seconds = 1)
        clickText(camera.window.decorView, "Done")
        followProgram(camera, seconds = 1)
        // Follows the chat for up to ten seconds until the server holds at least two messages: the
        // greeting plus the photo.
        repeat(10) { if (server.state.fosChats.messages.size < 2) followProgram(chats, seconds = 1) }

        // The newest message must be a Photo payload whose content array holds exactly one entry.
        val photo = server.state.fosChats.messages.last().payload
        assertEquals("Photo", photo["type"].asString)
        assertEquals(1, photo.getAsJsonArray("content").size())
        settle(chats)
        // The first node described as ImageItem is clicked, through its nearest clickable
        // ancestor.
        composeNodes(chats.window.decorView).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("ImageItem") }.click()
        val gallery = followProgram(chats, seconds = 2)
        assertTrue(gallery.javaClass.name, gallery is GalleryHostActivity)
    }

    /** A new chat keeps polling: the agent's answer that comes after it opened shows in it. */
    @Test
    fun theAgentsAnswerShowsInANewChat() {
        // No chat is seeded here, so single() below requires that opening FosNewChat created
        // exactly one chat on the server.
        val main = onTheMap(server, "isNewFosEnabled")
        GlobalContext.get().get<DeeplinkRouter>().route(DeliDeeplink.FosNewChat)
        val chat = followProgram(main, seconds = 2)
        settle(chat)
        val chatId = server.state.fosChats.chats.single().chatId
        // The answer is stored after the chat is already open, and the chat's id is added to
        // changedChats, so only a later fetch can bring it to the screen.
        server.state.fosChats.messages += FosChatMessage("m-2", chatId, "support-agent", Instant.now(), Instant.now(), text("A car is on its way"))
        server.state.fosChats.changedChats += chatId
        // Each round that still lacks the answer follows the chat for a second and settles it, up
        // to ten rounds.
        repeat(10) { if ("A car is on its way" !in composeTexts(chat.window.decorView)) { followProgram(chat, seconds = 1); settle(chat) } }
        assertTrue(composeTexts(chat.window.decorView).toString(), "A car is on its way" in composeTexts(chat.window.decorView))
    }

    /** The agent's photo is fetched from its link and drawn in the chat. */
    @Test
    fun theAgentsPhotoShowsInTheChat() {
        // An 8×8 bitmap filled with pure red is stored as a PNG, which the stub server serves at
        // /files/car.png.
        val red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        server.state.files["car.png"] = ByteArrayOutputStream().also { red.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val link = JsonObject().apply { addProperty("url", "${server.url}/files/car.png") }
        val photo = JsonObject().apply {
            addProperty("type", "Photo")
            // The same link is used for original and thumbnail, so whichever one the chat loads,
            // the request logged is GET /files/car.png.
            add("content", JsonArray().apply { add(JsonObject().apply { add("original", link); add("thumbnail", link) }) })
        }
        // The photo is seeded in chat-1, the id openTheChat uses, before that function runs; it
        // appends its greeting after this message.
        val sentAt = Instant.now().minusSeconds(700)
        server.state.fosChats.messages += FosChatMessage("m-0", "chat-1", "support-agent", sentAt, sentAt, photo)
        val chats = openTheChat()

        fun redPixels(): Int {
            // Class-level NATIVE graphics mode makes draw produce real pixels. Only exact
            // Color.RED matches are counted, so any blended pixels at the image's edges do not
            // count.
            val shot = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888).also { chats.window.decorView.draw(Canvas(it)) }
            return IntArray(540 * 960).also { shot.getPixels(it, 0, 540, 0, 0, 540, 960) }.count { it == Color.RED }
        }
        // Follows and settles the chat for up to ten rounds while no red pixel is drawn.
        repeat(10) { if (redPixels() == 0) { followProgram(chats, seconds = 1); settle(chats) } }
        // Proves the red pixels came from fetching the link, not from anything local.
        assertTrue("GET /files/car.png" in server.state.requests)
        assertTrue(redPixels() > 0)
    }
}
