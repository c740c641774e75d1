/*
 * Serializable init settings: optional email and phone plus a string map, each defaulting to null.
 */
package ru.fendatia.cbr.core.data.model

import kotlinx.serialization.Serializable

import ru.fendatia.cbr.core.PublicApi

@PublicApi
@Serializable
data class CBRInitConfig(
    private val email: String? = null,
    private val phone: String? = null,
    val strings: Map<String, String>? = null
)
