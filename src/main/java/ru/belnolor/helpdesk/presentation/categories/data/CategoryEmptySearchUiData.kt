package ru.belnolor.helpdesk.presentation.categories.data

import ru.belnolor.util.android.utils.recycler.UiData

/** Shown alone when no theme matches the search query. */
object CategoryEmptySearchUiData : UiData
