package ru.belnolor.quiz.domain.interactor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.quiz_api.domain.entity.QuizResult
import ru.belnolor.quiz_api.domain.interactor.QuizResultInteractor

/**
 * Hands the quiz outcome from the quiz screens to the screen that asked for it. A skip goes out on
 * the results flow; the time of the last saved result is kept until reset.
 */
class QuizResultInteractorImpl : QuizResultInteractor {

    private val resultFlow = MutableSharedFlow<QuizResult>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val skipFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    @Volatile
    private var resultTime: Long? = null

    override fun getResultFlow(): Flow<QuizResult> = resultFlow

    override fun saveResult(quizResult: QuizResult) {
        resultTime = System.currentTimeMillis()
        resultFlow.tryEmit(quizResult)
    }

    override fun resetState() {
        resultTime = null
        resultFlow.resetReplayCache()
    }

    override fun getResultTime(): Long? = resultTime

    override fun observeResults(): Flow<Unit> = skipFlow

    override fun clearResult() {
        resultTime = null
    }

    override fun skip() {
        skipFlow.tryEmit(Unit)
    }
}
