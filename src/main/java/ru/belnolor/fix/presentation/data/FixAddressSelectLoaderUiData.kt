package ru.belnolor.fix.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

/** The sheet's loading row while the price is calculated. */
data object FixAddressSelectLoaderUiData : UiData
