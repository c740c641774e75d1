/*
 * Serializable start parameters for phone input, holding a nullable initial number.
 */
package ru.belnolor.authorization.navigation.params

import java.io.Serializable

data class PhoneInputStartParams(
    val initialNumber: String?
) : Serializable
