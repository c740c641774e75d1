/*
 * Rental info item for a recycler list: a title with an optional image, an optional preview
 * parameter, an expanded parameter list and a car image URL.
 */
package ru.belnolor.car.presentation.common.data

import ru.belnolor.car.presentation.info.data.CarParamUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.util.android.utils.recycler.UiData

data class CarRentInfoUiData(
  override val itemId: String,
  val title: String,
  val titleImageUrl: ComponentIcon.Image?,
  val previewOption: CarParamUiData?,
  val expandedOptions: List<CarParamUiData>,
  val carImageUrl: String
) : UiData
