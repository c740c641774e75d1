/*
 * Header extras: texts, an icon, a copyable text with its success message, and labels.
 */
package ru.belnolor.common.domain.entity.header

data class HeaderAdditionalData(
    val title: String,
    val subTitle: String,
    val iconUrl: String,
    val textToCopy: String,
    val copySuccessText: String,
    val labels: List<Label>,
) {
    data class Label(val title: String)
}
