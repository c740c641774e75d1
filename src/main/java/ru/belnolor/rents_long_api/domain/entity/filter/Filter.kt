/*
 * Serializable filter group whose titled items each carry a typed id; both the group and item ids
 * are written under the key id.
 */
package ru.belnolor.rents_long_api.domain.entity.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Filter(
    @SerialName("id")
    val groupId: GroupId,
    val title: String,
    val items: List<Item>,
) {

    /**
     * As a serializable inline value class, it encodes as a bare Int.
     */
    @Serializable
    @JvmInline
    value class GroupId(val id: Int)

    @Serializable
    data class Item(
        @SerialName("id")
        val itemId: ItemId,
        val title: String,
    ) {

        @Serializable
        @JvmInline
        value class ItemId(val id: Int)

    }

}
