package ru.belnolor.transit.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

/** The list's loading row. */
data object TransitZoneSelectLoaderUiData : UiData
