package ru.belnolor.review_problems.presentation.data

/** The screen's button: retry the load, send the report, or none. */
sealed class ReviewProblemsActionState {
    data class Retry(val text: String) : ReviewProblemsActionState()
    data class Done(val text: String) : ReviewProblemsActionState()
    object Gone : ReviewProblemsActionState()
}
