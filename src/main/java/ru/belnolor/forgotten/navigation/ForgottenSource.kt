package ru.belnolor.forgotten.navigation

import java.io.Serializable

/** The rent the forgotten items belong to, and the screen the report was opened from. */
sealed class ForgottenSource(open val rentId: String) : Serializable {
    data class Invoice(override val rentId: String) : ForgottenSource(rentId)
    data class Trip(override val rentId: String) : ForgottenSource(rentId)
}
