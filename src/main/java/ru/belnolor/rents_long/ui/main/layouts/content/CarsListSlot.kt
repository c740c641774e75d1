/*
 * Wraps one cars-list state and a car-tap callback into a lazy-list item. The item draws
 * CarsContentBlock inset 20 dp on each side, then maps the block's OpenCar action back to the full
 * CarItemUiData before calling onCarClick.
 */
package ru.belnolor.rents_long.ui.main.layouts.content

import ru.belnolor.rents_long.presentation.main.RentsLongMainScreenUiAction
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.rents_long.presentation.main.data.CarsListUiData
import ru.belnolor.rents_long.ui.car.CarItemUiData

internal class CarsListSlot(
    private val data: CarsListUiData,
    private val onCarClick: (CarItemUiData) -> Unit
) {

    // Rendered only for the loaded state
    @Composable
    fun LazyItemScope.renderCarsList() {
        // The cast throws ClassCastException for any CarsListUiData variant other than Data, so
        // callers must use this only in that state.
        val cars = data as CarsListUiData.Data
        // All actions other than OpenCar are dropped. For OpenCar, first returns the earliest car
        // with that id, so duplicate ids resolve to one car, and it throws NoSuchElementException
        // when none matches.
        CarsContentBlock(
            data = cars,
            modifier = Modifier.padding(horizontal = 20.dp),
            onAction = { action ->
                // The block reports a tapped car by its id.
                (action as? RentsLongMainScreenUiAction.OpenCar)?.let { open -> onCarClick(cars.cars.first { it.id == open.id }) }
            }
        )
    }
}
