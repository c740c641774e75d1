/*
 * Holds one car parameter row: a title, an icon URL and an optional click target, keyed by the
 * given id.
 */
package ru.belnolor.car.presentation.info.data

import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

data class CarParamUiData(
    private val id: String,
    val title: String,
    val iconUrl: String,
    val clickData: ClickData?
) : UiData {

    override val itemId: String = id
}
