package ru.belnolor.util.android.data

/**
 * A value that tells its observers each time it is set to a different value.
 */
class ObservableProperty<T>(private var value: T) {

    private val observers = mutableListOf<(T) -> Unit>()

    fun getValue(): T = value

    fun setValue(newValue: T) {
        if (newValue == value) return
        value = newValue
        observers.forEach { it(newValue) }
    }

    fun addObserver(observer: (T) -> Unit) {
        observers.add(observer)
    }
}
