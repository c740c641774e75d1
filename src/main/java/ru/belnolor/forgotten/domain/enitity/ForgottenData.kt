/*
 * Holds a form's title, its selectable tabs, and the comment and attachment limits.
 */
package ru.belnolor.forgotten.domain.enitity

data class ForgottenData(
    val title: String,
    val tabs: List<Tab>,
    val maxCommentLength: Int?,
    val maxAttachedFiles: Int
) {
    data class Tab(
        val id: String,
        val title: String,
        val selected: Boolean
    )
}
