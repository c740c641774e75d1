/*
 * Domain FAQ entry whose texts are all non-null.
 */
package ru.belnolor.common.domain.entity.faq

data class FaqItem(
    val id: String,
    val question: String,
    val answer: String,
)
