/*
 * Two erase calls, reset and clear; their effects are left to implementations.
 */
package ru.belnolor.review.domain.interactor

interface ReviewDataEraser {

    fun reset()

    fun clear()
}
