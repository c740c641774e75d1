/*
 * Base for view models. It cancels the optional coroutine runner when the model is cleared and
 * forwards lifecycle pauses to onPaused. Pauses arrive only after an instance is added as an
 * observer to a lifecycle.
 */
package ru.belnolor.core.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import ru.belnolor.util.coroutine.CoroutineRunner

abstract class BaseViewModel(
    open val runner: CoroutineRunner? = null,
    open val savedStateHandle: SavedStateHandle? = null,
) : ViewModel(), DefaultLifecycleObserver {

    open fun onInit() = Unit

    open fun onPaused() = Unit

    override fun onCleared() {
        super.onCleared()
        runner?.cancelAll()
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        onPaused()
    }
}
