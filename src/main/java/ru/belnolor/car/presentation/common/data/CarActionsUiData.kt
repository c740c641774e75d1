package ru.belnolor.car.presentation.common.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Actions block item: the block id and its action rows, shown by the actions widget.
 */
data class CarActionsUiData(
  override val itemId: String,
  val items: List<UiData>
) : UiData
