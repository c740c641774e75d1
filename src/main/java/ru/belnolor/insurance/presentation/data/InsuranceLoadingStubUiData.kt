/*
 * Marker item that stands for the loading stub in recycler lists.
 */
package ru.belnolor.insurance.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

internal object InsuranceLoadingStubUiData : UiData
