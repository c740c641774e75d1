package ru.belnolor.deli_mindbox.domain.entity

/**
 * Where the Mindbox SDK sends its data: the domain and the endpoint id of this app.
 */
class MindboxParams(
    private val domain: String,
    private val endpoint: String,
) {
    fun domain(): String = domain

    fun endpoint(): String = endpoint
}
