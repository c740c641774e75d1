/*
 * Builds the Koin module for the quiz network layer. It registers a quiz-qualified network setup
 * that carries the result type adapter, and then the Retrofit API, interactors, repository, mapper
 * and analytics. Singles are created once per container, while factories build a new instance on
 * each lookup. Resolving the send interactor pulls in the repository, then the API and the error
 * description mapper.
 */
package ru.belnolor.quiz.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

import retrofit2.Retrofit

import ru.belnolor.network.NetworkQualifiers
import ru.belnolor.network.di.NetworkDependencies
import ru.belnolor.quiz.data.api.QuizApi
import ru.belnolor.quiz.data.interactor.SendQuizResultInteractorImpl
import ru.belnolor.quiz.data.mapper.QuizErrorDescriptionDtoToEntityMapperImpl
import ru.belnolor.quiz.data.mapper.QuizResultDtoToEntityMapper
import ru.belnolor.quiz.data.repo.SendQuizResultRepoImpl
import ru.belnolor.quiz.domain.analytics.QuizAnalyticEventsImpl
import ru.belnolor.quiz.domain.interactor.QuizResultInteractorImpl
import ru.belnolor.quiz.domain.interactor.SendQuizResultInteractor
import ru.belnolor.quiz.domain.repo.SendQuizResultRepo
import ru.belnolor.quiz_api.data.analytics.QuizAnalyticEvents
import ru.belnolor.quiz_api.data.mapper.QuizErrorDescriptionDtoToEntityMapper
import ru.belnolor.quiz_api.domain.interactor.QuizResultInteractor

object QuizApiModule {

    private fun Module.declareDefinitions() {
        // Adds the adapter factory so responses deserialize into QuizResultDto subtypes;
        // provideQuizApi fetches Retrofit under this same qualifier.
        NetworkDependencies.register(
            this,
            qualifier = NetworkQualifiers.quizQualifier,
            adapterFactories = listOf(QuizResultsAdapterProvider.createAdapterFactory())
        )

        single<QuizApi> { provideQuizApi() }

        single<QuizResultInteractor> { provideQuizResultInteractor() }

        // Both get() calls resolve QuizApi and the error description mapper by type.
        factory<SendQuizResultRepo> { provideSendQuizResultRepo(get(), get()) }

        factory<SendQuizResultInteractor> { provideSendQuizResultInteractor(get()) }

        factory<QuizErrorDescriptionDtoToEntityMapper> { provideQuizErrorDescriptionMapper() }

        factory<QuizAnalyticEvents> { provideQuizAnalyticEvents() }
    }

    /**
     * Retrofit generates the QuizApi implementation from the interface.
     */
    private fun Scope.provideQuizApi(
        retrofit: Retrofit = get(NetworkQualifiers.quizQualifier)
    ) = retrofit.create(QuizApi::class.java)

    private fun Scope.provideQuizResultInteractor(): QuizResultInteractor = QuizResultInteractorImpl()

    /**
     * The result mapper is constructed directly rather than resolved from Koin, so each repository
     * gets its own.
     */
    private fun Scope.provideSendQuizResultRepo(
        quizApi: QuizApi = get(),
        quizErrorDescriptionMapper: QuizErrorDescriptionDtoToEntityMapper = get()
    ): SendQuizResultRepo = SendQuizResultRepoImpl(
        quizApi = quizApi,
        resultMapper = QuizResultDtoToEntityMapper(quizErrorDescriptionMapper)
    )

    private fun Scope.provideSendQuizResultInteractor(
        getDataToSendInteractor: SendQuizResultRepo = get()
    ): SendQuizResultInteractor = SendQuizResultInteractorImpl(getDataToSendInteractor)

    private fun Scope.provideQuizErrorDescriptionMapper(): QuizErrorDescriptionDtoToEntityMapper =
        QuizErrorDescriptionDtoToEntityMapperImpl()

    private fun Scope.provideQuizAnalyticEvents(): QuizAnalyticEvents = QuizAnalyticEventsImpl()

    /**
     * Each call returns a new Module holding all of the definitions above.
     */
    fun createModule(): Module = module { declareDefinitions() }

}
