package ru.belnolor.review.domain.entity

import java.io.Serializable

/** A damage the server already knows about, one entry per photo. */
data class ReviewKnownDamage(
    val id: String,
    val type: String,
    val title: String,
    val subTitle: String,
    val photoUrl: String,
    val iconUrl: String,
    val categoryId: String = ""
) : Serializable
