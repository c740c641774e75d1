/*
 * Holds car classes by ClassId in a state flow. publish replaces the whole map, clear empties it,
 * get reads the latest map and observe streams it.
 */
package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.cars.domain.entity.CarClass
import ru.belnolor.cars.domain.entity.ClassId
import ru.belnolor.cars.domain.interactor.CarsClassesObserver
import ru.belnolor.cars.domain.interactor.CarsClassesPublisher

/** The car classes last loaded; empty until the first load. */
class CarsClassesInteractor : CarsClassesPublisher, CarsClassesObserver {

    private val classes = MutableStateFlow<Map<ClassId, CarClass>>(emptyMap())

    override fun observe(): Flow<Map<ClassId, CarClass>> = classes

    override fun get(): Map<ClassId, CarClass> = classes.value

    override fun publish(classes: Map<ClassId, CarClass>) {
        // The new map replaces the old one without merging, and the StateFlow emits nothing if it
        // equals the current map.
        this.classes.value = classes
    }

    override fun clear() {
        classes.value = emptyMap()
    }
}
