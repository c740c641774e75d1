package ru.belnolor.quiz.domain.data

/** The server's "type" label of each quiz verdict. */
enum class QuizResultType(val label: String) {
    SUCCESS("success"),
    WARNING("warning"),
    BLOCK("block"),
}
