/*
 * Immutable holder grouping a data state, an expand offset, an expansion flag, nullable car info,
 * tariffs and highlight, an extra-action flag and an optional pending click; as a data class it
 * gives value equality and copy for changing single fields.
 */
package ru.belnolor.car.presentation.info

import ru.belnolor.car.domain.entity.CarInfo
import ru.belnolor.car.domain.entity.CarTariffs
import ru.belnolor.car.ui.info.data.CarInfoDataState
import ru.belnolor.cars.domain.entity.CarHighlight
import ru.belnolor.util.android.utils.recycler.ClickData

data class CarInfoViewPayload(
    val dataState: CarInfoDataState,
    val expandOffset: Float,
    val carInfo: CarInfo?,
    val carTariffs: CarTariffs?,
    val carHighlight: CarHighlight?,
    val expanded: Boolean,
    val isExtraActionProcessed: Boolean,
    val pendingClickData: ClickData?
)
