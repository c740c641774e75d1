/*
 * A discount as received, with totals and item lines; every field may be absent.
 */
package ru.belnolor.rating.data.dto

import ru.belnolor.network.entity.IconUrl

data class DiscountDto(val title: String?, val subtitle: String?, val amount: String?, val items: List<Item>?) {
    data class Item(val iconUrl: IconUrl?, val title: String?, val amount: String?)
}
