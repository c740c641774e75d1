package ru.belnolor.helpdesk.presentation.success

import java.io.Serializable

/** Start params of the success dialog: [title] is the helpdesk's answer to the sent ticket. */
data class HelpdeskSuccessStartParams(val title: String) : Serializable
