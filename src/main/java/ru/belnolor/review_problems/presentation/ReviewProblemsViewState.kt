/*
 * Complete snapshot of the problems screen: its title, all and selected items, loading and
 * placeholder flags, the input, action and header sub-states, and whether the sheet is locked.
 */
package ru.belnolor.review_problems.presentation

import ru.belnolor.review_problems.presentation.data.ReviewProblemsActionState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsHeadState
import ru.belnolor.review_problems.presentation.data.ReviewProblemsInputState

data class ReviewProblemsViewState(
    val title: String,
    val problemsUiItems: List<ReviewProblemsUiItem>,
    val selectedUiItems: List<ReviewProblemsUiItem>,
    val loading: Boolean,
    val dataPlaceholder: Boolean,
    val inputState: ReviewProblemsInputState,
    val actionState: ReviewProblemsActionState,
    val headState: ReviewProblemsHeadState,
    val sheetLocked: Boolean
)
