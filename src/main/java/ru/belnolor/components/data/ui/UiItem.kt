package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The name the action and error views use for a list item.
 */
typealias UiItem = UiData
