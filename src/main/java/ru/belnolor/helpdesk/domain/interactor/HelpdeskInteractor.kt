package ru.belnolor.helpdesk.domain.interactor

import ru.belnolor.helpdesk.domain.entity.HelpdeskGroup
import ru.belnolor.helpdesk.domain.entity.HelpdeskTicket

interface HelpdeskInteractor {

    /** The categories, each with its themes, that a ticket can be written about. */
    suspend fun getHelpdeskGroups(): List<HelpdeskGroup>

    /** Sends the ticket and returns the message the helpdesk answers with. */
    suspend fun sendTicket(ticket: HelpdeskTicket): String
}
