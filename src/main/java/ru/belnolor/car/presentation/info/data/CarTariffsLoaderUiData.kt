package ru.belnolor.car.presentation.info.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * used for loading placeholder
 */
object CarTariffsLoaderUiData : UiData
