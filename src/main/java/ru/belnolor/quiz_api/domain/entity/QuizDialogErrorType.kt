package ru.belnolor.quiz_api.domain.entity

/**
 * Why the quiz dialog is shown: the quiz is required, the result was poor, or booking is blocked.
 */
enum class QuizDialogErrorType {
    REQUIRED,
    WARNING,
    BLOCKED,
}
