/*
 * A discount with a serialized navigation payload and line items, each holding an icon, a title
 * and an amount.
 */
package ru.belnolor.rating.domain.entity

import ru.belnolor.core.navigation.SerializedField

internal data class Discount(
    val title: String,
    val subtitle: String,
    val amount: String,
    val items: List<Item>,
    val navigationPayload: SerializedField,
) {
    data class Item(val iconUrl: String, val title: String, val amount: String)
}
