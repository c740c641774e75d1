package ru.belnolor.helpdesk

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import ru.belnolor.app.ProgramTest
import ru.belnolor.app.launchProgram
import ru.belnolor.app.signIn
import ru.belnolor.helpdesk.domain.entity.HelpdeskTicket
import ru.belnolor.helpdesk.domain.interactor.HelpdeskInteractor
import stub.server.api.HelpdeskStubState
import stub.server.api.helpdesk

/** Writing to support: pick a theme of a category, send the text with a photo, get the answer. */
@RunWith(RobolectricTestRunner::class)
class HelpdeskTest : ProgramTest() {

    @Test
    fun ticketAboutAThemeReachesTheHelpdeskWithItsPhoto() {
        launchProgram(server, seconds = 0)
        server.signIn("user-1", token = "token-1")
        val interactor = get<HelpdeskInteractor>(HelpdeskInteractor::class.java)

        val theme = runBlocking { interactor.getHelpdeskGroups() }.first { it.id == "payment" }.themes.first()
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val answer = runBlocking {
            interactor.sendTicket(HelpdeskTicket(theme.id, theme.groupId, theme.name, "Charged twice", listOf(photo)))
        }

        assertEquals("Обращение №1 принято", answer)
        assertEquals(
            listOf(HelpdeskStubState.Ticket("user-1", "double_charge", "payment", "Charged twice", 1)),
            server.state.helpdesk.tickets.toList()
        )
    }
}
