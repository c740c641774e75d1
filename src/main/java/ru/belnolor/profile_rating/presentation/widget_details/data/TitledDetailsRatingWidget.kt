/*
 * Groups one header block with separate, ordered lists of content items and action items into one
 * immutable value.
 */
package ru.belnolor.profile_rating.presentation.widget_details.data

import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.util.android.utils.recycler.UiData

internal data class TitledDetailsRatingWidget(
    val headerBlock: HeaderUiBlock,
    val contentBlocks: List<UiData>,
    val actionsBlocks: List<UiData>,
)
