/*
 * Builds a lifecycle-bound view binding property for a DeliBaseDialog: the binding is created with
 * the given viewBinder and follows the lifecycle of the dialog's lifecycleOwner.
 */
package ru.belnolor.deli_components.dialog.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.LifecycleViewBindingProperty
import ru.belnolor.deli_components.dialog.DeliBaseDialog

fun <T : ViewBinding> DeliBaseDialog.viewBinding(
    viewBinder: (DeliBaseDialog) -> T,
): LifecycleViewBindingProperty<DeliBaseDialog, T> {
    return object : LifecycleViewBindingProperty<DeliBaseDialog, T>(
        viewBinder = viewBinder,
        onViewDestroyed = ::ignoreBinding
    ) {
        override fun getLifecycleOwner(thisRef: DeliBaseDialog): LifecycleOwner {
            return thisRef.lifecycleOwner
        }
    }
}

/**
 * This is passed as onViewDestroyed, so the property does nothing extra with the binding when the
 * view is destroyed.
 */
private fun ignoreBinding(binding: ViewBinding) {
    // do nothing
}
