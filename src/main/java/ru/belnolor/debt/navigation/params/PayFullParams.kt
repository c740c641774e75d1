/*
 * Serializable payment arguments: a params string plus an optional entity id, null by default.
 */
package ru.belnolor.debt.navigation.params

import java.io.Serializable

data class PayFullParams(
    val payParams: String,
    val entityId: String? = null
) : Serializable
