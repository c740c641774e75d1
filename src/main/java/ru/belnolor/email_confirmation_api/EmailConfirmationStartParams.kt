package ru.belnolor.email_confirmation_api

import java.io.Serializable

/**
 * Opens the e-mail sheet either to enter and confirm an address or to show that it is confirmed.
 */
data class EmailConfirmationStartParams(val state: State) : Serializable {

    enum class State {
        NEED_CONFIRMATION,
        CONFIRMED,
    }
}
