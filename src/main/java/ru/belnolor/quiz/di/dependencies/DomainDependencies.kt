/*
 * Registers the quiz domain interactors in a Koin module as factories, so each lookup builds a new
 * instance.
 */
package ru.belnolor.quiz.di.dependencies

import org.koin.core.module.Module
import ru.belnolor.quiz.domain.interactor.description.GetQuizDescriptionInteractor
import ru.belnolor.quiz.domain.interactor.form_task.QuizFormTaskInteractor
import ru.belnolor.quiz.domain.interactor.number_task.QuizNumberTaskInteractor

internal object DomainDependencies {

    fun Module.declareDomainDependencies() {
        // As a factory, the form type this interactor remembers lives only in the instance handed
        // to one consumer.
        factory { GetQuizDescriptionInteractor(get()) }
        factory { QuizNumberTaskInteractor() }
        factory { QuizFormTaskInteractor() }
    }
}
