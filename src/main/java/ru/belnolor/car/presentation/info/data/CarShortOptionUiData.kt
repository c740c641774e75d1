/*
 * Models one short option as either an icon or a text counter, each keyed by its own id.
 */
package ru.belnolor.car.presentation.info.data

import ru.belnolor.util.android.utils.recycler.UiData

sealed class CarShortOptionUiData : UiData {

    data class Icon(private val id: String, val iconUrl: String) : CarShortOptionUiData() {
        override val itemId: String = id
    }

    /**
     * Shows a text value where the Icon variant shows an image.
     */
    data class Counter(private val id: String, val text: String) : CarShortOptionUiData() {
        override val itemId: String = id
    }
}
