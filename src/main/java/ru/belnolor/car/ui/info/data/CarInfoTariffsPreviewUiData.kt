/*
 * Models three states of a tariff preview, each with a vertical offset fraction: None fixes it at
 * zero, while Loader and Data carry their own.
 */
package ru.belnolor.car.ui.info.data

import ru.belnolor.util.android.utils.recycler.UiData

sealed class CarInfoTariffsPreviewUiData(open val offset: Float) : UiData {

    private companion object

    object None : CarInfoTariffsPreviewUiData(0f)

    data class Loader(override val offset: Float) : CarInfoTariffsPreviewUiData(offset) {

        override val itemId get() = "id_loader"
    }

    data class Data(
        override val offset: Float,
        val uiItems: List<UiData>
    ) : CarInfoTariffsPreviewUiData(offset) {

        /**
         * Fixed ids give every Data value the same item identity, whatever its items.
         */
        override val itemId get() = "id_data"
    }
}
