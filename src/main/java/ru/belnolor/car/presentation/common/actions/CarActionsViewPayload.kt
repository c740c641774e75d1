package ru.belnolor.car.presentation.common.actions

import ru.belnolor.car.presentation.common.data.CarActionsUiData

/** Обновление дополнительных действий с автомобилем */
data class CarActionsViewPayload(
  val uiData: CarActionsUiData?,
  val problemsCount: Int
)
