/*
 * An error title together with its reason items, each carrying a status code.
 */
package ru.belnolor.common.domain.entity.error

data class ErrorReason(
    val title: String,
    val items: List<ReasonItem>,
) {
    data class ReasonItem(val status: Int, val name: String)
}
