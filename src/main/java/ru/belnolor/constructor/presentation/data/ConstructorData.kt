/*
 * Immutable models for a tariff constructor screen: UI blocks, a total summary with an optional
 * link and action, nullable confirmation and params, and parent-to-children id relations.
 */
package ru.belnolor.constructor.presentation.data

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.core.navigation.SerializedField

data class ConstructorData(
    val tariffId: String,
    val title: String,
    val uiBlocks: List<UiBlock>,
    val total: Total,
    val confirmation: String?,
    val updateRelations: List<UpdateRelation>,
    val params: String?,
) {
    data class UpdateRelation(val parentId: String, val childrenIds: List<String>)

    data class Total(
        val title: String,
        val subTitle: String,
        val description: String,
        val link: Link?,
        val action: UiBlockAction?,
    ) {
        /**
         * The link's data is nullable, so a link may have a title and no payload.
         */
        data class Link(val title: String, val data: SerializedField?)
    }
}
