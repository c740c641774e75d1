/*
 * What the terms screen renders: the loader's visibility and the list items.
 */
package ru.belnolor.info.presentation.base.terms

import ru.belnolor.util.android.utils.recycler.UiData

internal data class TermsOfServiceViewState(
    val isLoading: Boolean,
    val items: List<UiData>
)
