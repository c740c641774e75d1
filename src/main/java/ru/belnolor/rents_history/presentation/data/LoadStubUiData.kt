/*
 * Public list item with an id, a title text and a loading flag.
 */
package ru.belnolor.rents_history.presentation.data

import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.util.android.utils.recycler.UiData

data class LoadStubUiData(
    val id: String,
    val title: ComponentText,
    val loading: Boolean,
) : UiData
