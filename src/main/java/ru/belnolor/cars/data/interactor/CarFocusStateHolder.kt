package ru.belnolor.cars.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import ru.belnolor.cars.domain.entity.CarId
import ru.belnolor.cars.domain.interactor.CarFocusObserver
import ru.belnolor.cars.domain.interactor.CarFocusPublisher

/** Keeps the car focus of the map; each state starts at null, meaning no such car. */
class CarFocusStateHolder(
    private val focused: MutableStateFlow<String?>,
    private val preview: MutableStateFlow<String?>,
    private val loading: MutableStateFlow<String?>,
    private val shown: MutableStateFlow<String?>,
    private val highlighted: MutableStateFlow<String?>,
    private val forced: MutableStateFlow<String?>,
) : CarFocusObserver, CarFocusPublisher {

    /** The rent's car as last published: a poll with no rent after one with none keeps the focus a card has set. */
    private var rentCarId: String? = null

    override fun focusedCarId(): String? = focused.value

    override fun focusedCarIdFlow(): Flow<String?> = focused

    override fun getPreviewCarId(): String? = preview.value

    override fun previewCarIdFlow(): Flow<String?> = preview

    override fun highlightedCarId(): String? = highlighted.value

    override fun focusedCar(): String? = shown.value

    override fun observeFocusedCar(): Flow<String?> = shown

    override fun observeFocusState(): Flow<String?> = loading

    override fun isFocusForced(): Boolean = forced.value != null

    override fun observe(): Flow<Unit> = merge(focused, shown, loading).map { }

    override fun publish(focusedCarNumber: String?) {
        if (focusedCarNumber != null || rentCarId != null) focused.value = focusedCarNumber
        rentCarId = focusedCarNumber
    }

    /** A tap on a car marker: the car is focused and its marker highlighted. */
    override fun focus(carId: String?) {
        focused.value = carId
        highlighted.value = carId
    }

    override fun setFocusedCarId(carId: CarId?) {
        focused.value = carId?.value
    }

    override fun publishFocus(carId: CarId?) {
        preview.value = carId?.value
    }

    override fun setLoadingCar(carId: CarId?) {
        loading.value = carId?.value
        if (carId != null) forced.value = carId.value
    }

    override fun focusCar(carId: CarId?) {
        focused.value = carId?.value
        shown.value = carId?.value
        forced.value = null
    }
}
