/*
 * Wraps an injected state flow of map controls data, so every holder of that flow shares the same
 * reads and writes. clear writes MapControlsData.empty() rather than null.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.entity.MapControlsData
import ru.belnolor.cars.domain.interactor.MapControlsDataObserver
import ru.belnolor.cars.domain.interactor.MapControlsDataPublisher

class MapControlsDataInteractor(
    private val publisher: MutableStateFlow<MapControlsData>,
) : MapControlsDataPublisher, MapControlsDataObserver {

    /**
     * The initial value comes from whoever created the injected flow.
     */
    override fun observe(): Flow<MapControlsData> = publisher

    override fun publish(data: MapControlsData) {
        publisher.value = data
    }

    override fun clear() {
        publisher.value = MapControlsData.empty()
    }

    override fun get(): MapControlsData = publisher.value
}
