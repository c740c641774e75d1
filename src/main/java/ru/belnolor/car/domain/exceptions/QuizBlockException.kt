package ru.belnolor.car.domain.exceptions

import ru.belnolor.quiz_api.domain.entity.QuizErrorDescription

/** Booking is blocked by a failed attention test; [errorDescription] is what the quiz dialog shows. */
class QuizBlockException(val errorDescription: QuizErrorDescription) : Throwable(errorDescription.message)
