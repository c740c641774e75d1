package ru.belnolor.car.presentation.common.data

/**
 * Here uiData is untyped and may hold nulls; an offset of -1 marks the empty state.
 */
data class CarRentButtonsUiData(val offset: Float, val uiData: List<Any?>) {

  companion object {
    /** Пустое состояние кнопок: смещение -1 и пустой список */
    val empty: CarRentButtonsUiData by lazy { CarRentButtonsUiData(-1f, emptyList()) }
  }
}
