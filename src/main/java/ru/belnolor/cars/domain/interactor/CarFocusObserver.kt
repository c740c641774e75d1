package ru.belnolor.cars.domain.interactor

import kotlinx.coroutines.flow.Flow

/**
 * Which car the map is about: the focused (selected) car, the car being previewed, the car whose
 * card is loading, the car whose card is shown, and the highlighted car. Ids are car id strings.
 */
interface CarFocusObserver {
    fun focusedCarId(): String?
    fun focusedCarIdFlow(): Flow<String?>
    fun getPreviewCarId(): String?
    fun previewCarIdFlow(): Flow<String?>
    fun highlightedCarId(): String?

    /** The car whose card is shown, null while no card is open. */
    fun focusedCar(): String?
    fun observeFocusedCar(): Flow<String?>

    /** The car whose card is loading. */
    fun observeFocusState(): Flow<String?>

    /** True while a car card loads: the map must keep that car in view. */
    fun isFocusForced(): Boolean

    /** Any change of focus. */
    fun observe(): Flow<Unit>
}
