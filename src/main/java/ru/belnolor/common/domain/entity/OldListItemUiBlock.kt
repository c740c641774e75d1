/*
 * Holds the data for one deprecated list row (texts, icons, badges, minimum height, action and
 * background) and passes its id up to UiBlock.
 */
package ru.belnolor.common.domain.entity

import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.core.navigation.SerializedField

/**
 * Only id and background have no defaults; empty strings and nulls stand for parts the row does
 * not show.
 */
@Deprecated("")
data class OldListItemUiBlock(
    override val id: String,
    val title: String = "",
    val titleStyle: Int? = null,
    val subTitle: String = "",
    val subTitleIcon: BlockIcon? = null,
    val leftIcon: BlockIcon? = null,
    val rightIcon: BlockIcon? = null,
    val rightTitle: String = "",
    val rightSubTitle: String = "",
    val badgesSubtitleData: List<OldBadgeData>? = null,
    val badgeSecondaryData: OldBadgeData? = null,
    val minHeight: Int? = null,
    val action: UiBlockAction? = null,
    val type: Type = Type.List,
    val background: Background,
    val additionalPayload: SerializedField? = null,
) : UiBlock(id) {

    /**
     * Row kind, which defaults to List; Title is the only other variant.
     */
    sealed class Type {
        object List : Type()
        object Title : Type()
    }
}
