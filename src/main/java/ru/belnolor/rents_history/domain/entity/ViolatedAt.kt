/*
 * Pairs a title string with a java.util.Date, mirroring RideItem.StartedAt.
 */
package ru.belnolor.rents_history.domain.entity

import java.util.Date

data class ViolatedAt(
    val title: String,
    val date: Date
)
