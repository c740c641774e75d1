/*
 * SberPay launch parameters: a source string plus a destination, either Pay or a bound check with
 * its own source. All of them are Serializable.
 */
package ru.belnolor.sberpay.navigation

import java.io.Serializable

data class SberPayStartParams(
    val source: String,
    val destination: Destination
) : Serializable {

    sealed class Destination : Serializable {

        object Pay : Destination()

        data class CheckSberPayBound(val sberPaySource: String) : Destination()
    }
}
