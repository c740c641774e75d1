package ru.belnolor.review_ui.presentation.mapper

import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.review_ui.presentation.data.ReviewStartLoadUiData
import ru.belnolor.util.android.utils.recycler.UiData

class ReviewStartUiDataMapper {

    /** The start row followed by a space of [space] pixels. */
    fun mapReviewItems(space: Int): List<UiData> = listOf(ReviewStartLoadUiData, SpaceUiData(space))
}
