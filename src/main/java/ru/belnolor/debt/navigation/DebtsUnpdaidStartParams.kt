package ru.belnolor.debt.navigation

import java.io.Serializable
import ru.belnolor.core.navigation.SerializedField

/** The unpaid-debts sheet's start: its ui as the server sent it. */
data class DebtsUnpdaidStartParams(
    val data: SerializedField,
) : Serializable
