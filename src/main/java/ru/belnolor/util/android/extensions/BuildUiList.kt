package ru.belnolor.util.android.extensions

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Builds the row list of a recycler screen with the builder's addItem/addItems calls.
 */
inline fun buildUiList(builder: MutableList<UiData>.() -> Unit): List<UiData> = buildMutableList(builder)
