package ru.belnolor.review_ui.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

/** Static row telling that the inspection is being prepared. */
object ReviewStartLoadUiData : UiData
