/*
 * The three states of a number cell in the number task: default, correct and incorrect.
 */
package ru.belnolor.quiz.domain.data.number_task

enum class NumberStatus {
    DEFAULT,
    CORRECT,
    INCORRECT,
}
