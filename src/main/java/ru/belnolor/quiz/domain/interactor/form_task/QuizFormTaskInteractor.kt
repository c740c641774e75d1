package ru.belnolor.quiz.domain.interactor.form_task

import ru.belnolor.quiz.domain.data.form_task.QuizFormTaskOption
import ru.belnolor.quiz.domain.data.form_task.QuizFormType

/**
 * The form task: a shuffled grid of forms in which every form of the asked type is to be tapped.
 */
class QuizFormTaskInteractor {

    fun getEntities(formQuizType: QuizFormType): List<QuizFormTaskOption> {
        val others = QuizFormType.values().filter { it != formQuizType }
        val forms = List(CORRECT_COUNT) { formQuizType } + List(FORM_COUNT - CORRECT_COUNT) { others[it % others.size] }
        return forms.shuffled().map { QuizFormTaskOption(it, it == formQuizType) }
    }

    private companion object {
        const val FORM_COUNT = 12
        const val CORRECT_COUNT = 4
    }
}
