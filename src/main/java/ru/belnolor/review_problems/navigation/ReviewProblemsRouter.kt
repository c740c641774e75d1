/*
 * Takes a problem destination and opens its screen.
 */
package ru.belnolor.review_problems.navigation

interface ReviewProblemsRouter {
    fun navigate(path: ReviewProblemsPath)
}
