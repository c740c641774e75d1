/*
 * Forwards only the sheet scroll offset of each emitted value downstream, casting each value to
 * CarInfoViewState first.
 */
package ru.belnolor.car.presentation.info

import kotlinx.coroutines.flow.FlowCollector

internal class CarInfoViewModelSheetScrollOffsetCollector<T>(
    private val collector: FlowCollector<Float>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit((value as CarInfoViewState).sheetScrollOffset)
    }
}
