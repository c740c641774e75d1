/*
 * Single-instance list item the old mapper emits for loading and error states.
 */
package ru.belnolor.registration.presentation.activation_pending.data

import ru.belnolor.util.android.utils.recycler.UiData

internal object ActivationPendingLoaderUiData : UiData
