/*
 * Single shared list-item instance, since it carries no fields.
 */
package ru.belnolor.components.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

object ProgressBarUiData : UiData
