package ru.belnolor.review_problems.presentation

import ru.belnolor.util.android.utils.recycler.UiData

/** An item of the problems screen's lists and dialogs. */
typealias ReviewProblemsUiItem = UiData
