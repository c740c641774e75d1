package ru.belnolor.car.presentation.info.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Row of car parameters: the parameter items with their spacers.
 */
data class CarParametersUiData(
  private val id: String,
  val items: List<UiData>
) : UiData {

  override val itemId: String = id
}
