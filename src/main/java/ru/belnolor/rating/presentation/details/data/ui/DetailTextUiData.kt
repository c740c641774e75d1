/*
 * A recycler item for a plain text block, built from RatingDetail.Text.
 */
package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

data class DetailTextUiData(val text: String) : UiData
