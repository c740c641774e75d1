/*
 * Holds one recycler item for tariff status: its id, background, and nested items.
 */
package ru.belnolor.car.presentation.ride.data

import ru.belnolor.util.android.utils.recycler.UiData

data class CarTariffStatusUiData(
    override val itemId: String,
    val backgroundId: Int,
    val uiItems: List<UiData>,
) : UiData
