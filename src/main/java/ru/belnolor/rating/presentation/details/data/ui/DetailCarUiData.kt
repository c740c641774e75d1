package ru.belnolor.rating.presentation.details.data.ui

import ru.belnolor.util.android.utils.recycler.UiData

/** The car a goal targets: its picture, number plate and model. */
data class DetailCarUiData(
    val imageUrl: String,
    val title: String,
    val subtitle: String
) : UiData
