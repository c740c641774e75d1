/*
 * Two-way visibility switch with no data: Gone or Visible.
 */
package ru.belnolor.review_problems.presentation.data

sealed class ReviewProblemsHeadState {
    object Gone : ReviewProblemsHeadState()
    object Visible : ReviewProblemsHeadState()
}
