/*
 * Holds the text for a copy action; it may be null.
 */
package ru.belnolor.car.domain.entity

data class CopyAction(
    val text: String?
)
