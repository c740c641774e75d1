package ru.belnolor.constructor.presentation

import ru.belnolor.constructor.presentation.data.ConstructorData
import ru.belnolor.constructor.presentation.data.ConstructorDataState

/**
 * Данные для построения вью
 */
data class ConstructorViewPayload(
    val dataState: ConstructorDataState,
    val currentData: ConstructorData?,
    val footerHeight: Int,
)
