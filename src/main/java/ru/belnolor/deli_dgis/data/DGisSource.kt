package ru.belnolor.deli_dgis.data

/**
 * Pairs a source id with an anchorLayer string that may be null.
 */
data class DGisSource(
    val id: String,
    val anchorLayer: String?,
)
