package ru.belnolor.rating.domain.entity

/** One requirement of a pending rating: [current] of [maximum] done, [error] explains what is missing. */
internal data class Demand(
    val title: String,
    val subtitle: String,
    val current: Int,
    val maximum: Int,
    val error: String,
)
