/*
 * The message carries the expected number and the raw entered text, which may not be numeric.
 */
package ru.belnolor.quiz.domain.exceptions

class IncorrectNumberEnteredException(expected: Int, entered: String) :
    Exception("Expected $expected, entered $entered")
