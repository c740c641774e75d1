/*
 * Serializable quiz error for display, typed by dialog error type, with optional time left.
 */
package ru.belnolor.quiz_api.domain.entity

import java.io.Serializable

data class QuizErrorDescription(
    val title: String,
    val message: String,
    val type: QuizDialogErrorType,
    val timeLeft: String? = null
) : Serializable
