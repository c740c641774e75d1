/*
 * Field-less singleton row that ReviewProblemsUiMapper emits as the only problem-list item during
 * Loading and Error.
 */
package ru.belnolor.review_problems.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

object ReviewProblemsLoadUiData : UiData
