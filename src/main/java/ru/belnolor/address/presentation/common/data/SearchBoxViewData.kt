/*
 * Holds the single state of the search control, which is loading, data or error.
 */
package ru.belnolor.address.presentation.common.data

import ru.belnolor.address.domain.entity.Address
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.data.LatLon

data class SearchBoxViewData(val state: State) {

    /**
     * Представляет состояние контрола поиска: превью выбранного адреса и результаты поиска.
     */
    sealed class State(
        private val previewAddress: String?,
        private val coordinates: LatLon?,
        private val resultsItems: List<UiData>?
    ) {

        /**
         * Loading exposes no readable fields, because the values it passes to the base constructor
         * are private.
         */
        object Loading : State(previewAddress = "", coordinates = null, resultsItems = emptyList())

        /**
         * Data and Error pass nulls to the base class and keep their own internal fields, so
         * readers see only these subclass values; payload defaults to null when no address is
         * attached.
         */
        data class Data internal constructor(internal val previewAddress: String, internal val coordinates: LatLon?, internal val resultsItems: List<UiData>, internal val payload: Address? = null) :
            State(null, null, null)

        /**
         * Error replaces the results list with a text description.
         */
        data class Error internal constructor(
            internal val previewAddress: String,
            internal val resultsDescription: String
        ) : State(null, null, null)
    }
}
