/*
 * Marker list item shown while rent stop blocks are still loading.
 */
package ru.belnolor.car.presentation.stop.data

import ru.belnolor.util.android.utils.recycler.UiData

object RentStopLoadingUiData : UiData
