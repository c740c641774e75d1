package ru.belnolor.core.viewmodel.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.ViewPayload

/**
 * Создает единичное событие
 */
fun <T> createSingleEvent() = SingleLiveEvent<T>()

/**
 * Создает [ViewPayload] с начальным значением
 */
fun <T> createViewPayload(initialValue: T) = ViewPayload<T>(initialValue)

/**
 * Создает единичное событие
 */
fun <T> createSingleLiveEvent() = SingleLiveEvent<T>()

/**
 * Создает [MutableLiveData], которая вызывает [onActive] при первой активации
 * и пропускает значения, равные текущему
 */
fun <T> createLiveDataOnActive(
    initialValue: T? = null,
    onActive: MutableLiveData<T>.() -> Unit = {},
) = object : MutableLiveData<T>(initialValue) {

    // onActive runs once per instance, on the first activation. Later reactivations skip it.
    private var activated = false

    override fun onActive() {
        super.onActive()
        if (!activated) {
            activated = true
            // onActive receives this LiveData as its receiver, so it can set values on it
            // directly.
            onActive.invoke(this)
        }
    }

    /**
     * Пропускаем равное значение
     */
    override fun setValue(newValue: T?) {
        // Values are compared with equals. An equal value, including null over null, notifies
        // nobody.
        if (newValue != value) {
            super.setValue(newValue)
        }
    }
}

/**
 * Наблюдает [LiveData] только неNULL значением
 */
fun <T : Any> LiveData<T>.observeNotNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    // Null values are dropped, so observer never receives null.
    observe(owner, Observer { data ->
        data?.let { observer.invoke(it) }
    })
}

/**
 * Наблюдает [LiveData] целиком
 */
fun <T> LiveData<T>.observeNullable(owner: LifecycleOwner, observer: (T?) -> Unit) {
    observe(owner, Observer { observer(it) })
}
