package ru.belnolor.rents_long.presentation.main.data

import androidx.compose.runtime.Immutable
import ru.belnolor.rents_long.ui.car.CarItemUiData

/**
 * The car list of the main screen's sheet: its cars, a shimmer while they load, or an error.
 */
@Immutable
internal sealed interface CarsListUiData {

    data class Data(val cars: List<CarItemUiData>) : CarsListUiData

    data object Loading : CarsListUiData

    data object Error : CarsListUiData
}
