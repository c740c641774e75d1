package ru.belnolor.core.adapter.data

import ru.belnolor.util.android.utils.recycler.UiData

/**
 * The last row of a paged list while the next page is wanted; showing it asks for that page.
 */
object StubPaginationUiData : UiData
