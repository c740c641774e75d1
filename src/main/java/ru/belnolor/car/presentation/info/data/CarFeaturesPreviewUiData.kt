/*
 * Models one preview cell of a car's features as a sealed choice: a row of short options, one full
 * option, or a stub.
 */
package ru.belnolor.car.presentation.info.data

import ru.belnolor.util.android.utils.recycler.UiData

sealed class CarFeaturesPreviewUiData : UiData {

    data class Short(private val data: List<CarShortOptionUiData>) : CarFeaturesPreviewUiData() {

        /**
         * Identity is the ordered list of child ids, so two rows with the same children compare as
         * the same item.
         */
        override val itemId: List<Any?> = data.map { it.itemId }

    }

    data class Full(private val data: CarOptionUiData) : CarFeaturesPreviewUiData() {
        override val itemId: String = data.itemId
    }

    object Stub : CarFeaturesPreviewUiData()
}
