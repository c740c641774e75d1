/*
 * Holds the next-page link; a null next leaves no further page reference.
 */
package ru.belnolor.rents_history.domain.entity

data class PageLinks(val next: String?)
