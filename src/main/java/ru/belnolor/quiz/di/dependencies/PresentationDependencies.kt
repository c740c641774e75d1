/*
 * Declares the Koin view models of the four quiz screens. Each is built from start params passed
 * in at lookup time, the QuizPath-qualified coordinator, and further dependencies resolved with
 * get(). Mappers that take no container dependency are created inline for each view model rather
 * than registered.
 */
package ru.belnolor.quiz.di.dependencies

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.quiz.navigation.QuizPath
import ru.belnolor.quiz.navigation.param.QuizDescriptionStartParams
import ru.belnolor.quiz.navigation.param.QuizDialogStartParams
import ru.belnolor.quiz.navigation.param.QuizFormTaskStartParams
import ru.belnolor.quiz.navigation.param.QuizNumberTaskStartParams
import ru.belnolor.quiz.presentation.QuizDialogMapper
import ru.belnolor.quiz.presentation.description.mapper.QuizDescriptionEntityToUiDataMapper
import ru.belnolor.quiz.presentation.description.state.QuizDescriptionViewModel
import ru.belnolor.quiz.presentation.dialogs.QuizDialogViewModel
import ru.belnolor.quiz.presentation.form_task.mapper.FormEntityToUiDataMapper
import ru.belnolor.quiz.presentation.form_task.state.QuizFormTaskViewModel
import ru.belnolor.quiz.presentation.number_task.mapper.NumberCorrectAnswerToUiDataMapper
import ru.belnolor.quiz.presentation.number_task.mapper.NumberToUiDataMapper
import ru.belnolor.quiz.presentation.number_task.state.QuizNumberTaskViewModel

internal object PresentationDependencies {

    /**
     * Must equal the qualifier under which NavigationDependencies registers the coordinator, or
     * get(coordinator) fails to resolve.
     */
    private val coordinator = TypeQualifier(QuizPath::class)

    fun Module.declarePresentationDependencies() {
        // params is destructured from the parameters passed to the viewModel lookup; the argument
        // order must follow the view model constructor, and each bare get() is resolved by its
        // parameter type.
        viewModel { (params: QuizDialogStartParams) ->
            QuizDialogViewModel(params, get(coordinator), get(), get(), get(), QuizDialogMapper(get()), get())
        }
        viewModel { (params: QuizDescriptionStartParams) ->
            QuizDescriptionViewModel(params, get(coordinator), get(), QuizDescriptionEntityToUiDataMapper(), get(), get(), get())
        }
        viewModel { (params: QuizNumberTaskStartParams) ->
            QuizNumberTaskViewModel(
                params, get(coordinator), get(), NumberCorrectAnswerToUiDataMapper(), NumberToUiDataMapper(),
                get(), get(), get(), get(), get()
            )
        }
        // FormEntityToUiDataMapper, like QuizDialogMapper above, takes one dependency that get()
        // resolves from the container.
        viewModel { (params: QuizFormTaskStartParams) ->
            QuizFormTaskViewModel(params, get(coordinator), get(), get(), get(), get(), FormEntityToUiDataMapper(get()), get(), get(), get())
        }
    }
}
