/*
 * A serializable category with a title; problems defaults to children, so passing either fills
 * both.
 */
package ru.belnolor.review.domain.entity

import java.io.Serializable

data class ReviewCategory(
    val id: String,
    val title: String,
    val children: List<ReviewProblem> = emptyList(),
    val problems: List<ReviewProblem> = children
) : Serializable
