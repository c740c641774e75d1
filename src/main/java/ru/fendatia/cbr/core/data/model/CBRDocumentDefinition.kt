/*
 * Serializable document type and country; either may be missing from input and then stays null.
 */
package ru.fendatia.cbr.core.data.model

import kotlinx.serialization.Serializable

import ru.fendatia.cbr.core.PublicApi

@PublicApi
@Serializable
data class CBRDocumentDefinition(
    val idDocType: String? = null,
    val country: String? = null
)
