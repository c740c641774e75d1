/*
 * Maximum input length for the sheet: either a fixed maximum or none.
 */
package ru.belnolor.input_field.navigation

import java.io.Serializable

sealed class InputLimit : Serializable {
    data class Limited(val max: Int) : InputLimit()
    object Unlimited : InputLimit()
}
