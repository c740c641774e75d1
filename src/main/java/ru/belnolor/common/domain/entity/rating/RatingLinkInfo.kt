/*
 * Pairs a display text with a link string; neither can be null.
 */
package ru.belnolor.common.domain.entity.rating

data class RatingLinkInfo(val text: String, val link: String)
