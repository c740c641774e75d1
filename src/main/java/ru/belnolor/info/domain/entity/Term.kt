package ru.belnolor.info.domain.entity

/**
 * A legal document listed on the terms screen: [url] is opened in the web view.
 */
data class Term(
    val id: String,
    val name: String,
    val url: String
)
