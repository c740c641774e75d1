/*
 * Serializable start params of the number task, carrying only the quiz to run.
 */
package ru.belnolor.quiz.navigation.param

import java.io.Serializable
import ru.belnolor.quiz_api.domain.entity.QuizDescription

data class QuizNumberTaskStartParams(val quiz: QuizDescription) : Serializable
