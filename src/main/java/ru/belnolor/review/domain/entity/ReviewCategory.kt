package ru.belnolor.review.domain.entity

import java.io.Serializable

data class ReviewCategory(
    val id: String,
    val title: String,
    val problems: List<ReviewProblem>
) : Serializable
