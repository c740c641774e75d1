package ru.belnolor.core.viewmodel.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import ru.belnolor.core.BaseWidget
import ru.belnolor.core.viewmodel.BaseViewModel

/**
 * Создает [MutableLiveData] с начальным значением
 */
fun <T> createLiveDataWithDefaults(initialValue: T): MutableLiveData<T> = MutableLiveData(initialValue)

/**
 * Collects the flow while the owner is at least started; collection stops on stop and starts
 * again on the next start.
 */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, collector: (T) -> Unit): Job =
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { collector(it) }
        }
    }

/**
 * The fragment's Koin view model, added as an observer of the fragment's lifecycle on first use.
 */
inline fun <reified VM : BaseViewModel> Fragment.lifecycleViewModel(
    noinline parameters: ParametersDefinition? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    getViewModel<VM>(parameters = parameters).also { lifecycle.addObserver(it) }
}

/**
 * The widget's view model, kept by its activity and observing the activity's lifecycle.
 */
inline fun <reified VM : BaseViewModel> BaseWidget.lifecycleViewModel(
    noinline parameters: ParametersDefinition? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    activity.getViewModel<VM>(parameters = parameters).also { lifecycleOwner.lifecycle.addObserver(it) }
}
