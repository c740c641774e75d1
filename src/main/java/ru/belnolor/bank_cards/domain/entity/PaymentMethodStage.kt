package ru.belnolor.bank_cards.domain.entity

import java.io.Serializable

/**
 * Where payment methods are chosen: the server lists them per stage ([id]); [analyticsName] is the
 * section reported when the start params give none.
 */
sealed class PaymentMethodStage(val id: String, val analyticsName: String) : Serializable {
    data object Settings : PaymentMethodStage("settings", "settings")
    data object Registration : PaymentMethodStage("registration", "registration")
    data object Rent : PaymentMethodStage("rent", "rent")
}
