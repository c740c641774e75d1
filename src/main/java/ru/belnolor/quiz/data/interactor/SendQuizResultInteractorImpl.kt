package ru.belnolor.quiz.data.interactor

import ru.belnolor.quiz.domain.interactor.SendQuizResultInteractor
import ru.belnolor.quiz.domain.repo.SendQuizResultRepo

class SendQuizResultInteractorImpl(
    private val repo: SendQuizResultRepo,
) : SendQuizResultInteractor {

    override suspend fun sendResult(timerId: Long, timeMs: Long, incorrectAnswers: Int, correctAnswers: Int) =
        repo.sendQuizResult(timerId, timeMs, incorrectAnswers, correctAnswers)
}
