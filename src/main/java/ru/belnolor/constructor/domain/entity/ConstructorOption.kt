/*
 * Immutable value for one selectable option: its texts, a selected flag and an optional badge.
 */
package ru.belnolor.constructor.domain.entity

data class ConstructorOption(
    val id: String,
    val title: String,
    val subTitle: String,
    val updateTitle: String,
    val updateSubtitle: String,
    val selected: Boolean,
    val badge: Badge?
) {
    /**
     * Badge background color may be null, but its title color is always required.
     */
    data class Badge(
        val title: String,
        val backgroundColor: Int?,
        val titleColor: Int
    )
}
