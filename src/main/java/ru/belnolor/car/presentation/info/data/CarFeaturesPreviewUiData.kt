package ru.belnolor.car.presentation.info.data

import ru.belnolor.util.android.utils.recycler.UiData

sealed class CarFeaturesPreviewUiData : UiData {

    data class Short(private val optionsUiData: List<CarShortOptionUiData>) : CarFeaturesPreviewUiData() {

        /**
         * Identity is the list of option ids, so any change in which options appear or their order
         * counts as a different item.
         */
        override val itemId: List<Any?> = optionsUiData.map { it.itemId }

    }

    data class Full(private val optionUiData: CarOptionUiData) : CarFeaturesPreviewUiData() {
        override val itemId: String = optionUiData.itemId
    }

    object Stub : CarFeaturesPreviewUiData()
}
