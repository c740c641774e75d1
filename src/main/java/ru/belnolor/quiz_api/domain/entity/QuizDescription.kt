package ru.belnolor.quiz_api.domain.entity

import java.io.Serializable

/**
 * The quiz the server requires before booking: its id, its kind and its time limit in seconds.
 */
data class QuizDescription(
    val id: Long,
    val type: QuizType,
    val duration: Long,
) : Serializable
