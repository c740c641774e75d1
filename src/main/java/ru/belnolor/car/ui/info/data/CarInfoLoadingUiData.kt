/*
 * Stateless marker item that CarInfoLoaderViewDelegate matches to show the loader.
 */
package ru.belnolor.car.ui.info.data

import ru.belnolor.util.android.utils.recycler.UiData

object CarInfoLoadingUiData : UiData
