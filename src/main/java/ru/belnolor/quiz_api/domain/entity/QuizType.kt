package ru.belnolor.quiz_api.domain.entity

/**
 * Kind of the attention test: tapping numbers in order, or answering coloured forms.
 */
enum class QuizType {
    NUMBERS,
    COLORED,
}
