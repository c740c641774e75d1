/*
 * Builds the description content from the quiz type and payload, and remembers the form to find
 * for the task that follows. getDescription stores the payload's form when it describes a form to
 * find. getFormType returns the stored form or, if none is set, picks a random one once and keeps
 * it.
 */
package ru.belnolor.quiz.domain.interactor.description

import ru.belnolor.quiz.R
import ru.belnolor.quiz.domain.data.description.QuizDescriptionEntity
import ru.belnolor.quiz.domain.data.form_task.QuizFormType
import ru.belnolor.quiz.navigation.param.QuizDescriptionStartParams
import ru.belnolor.quiz_api.domain.entity.QuizType
import ru.belnolor.util.domain.ResourceManager

/**
 * Texts of the description screens: the number task, the coloured quiz's intro (form 0), and the
 * form to look for (form 1 and later). The form asked for is chosen once and kept.
 */
class GetQuizDescriptionInteractor(
    private val resourceManager: ResourceManager,
) {

    /**
     * Shared by both methods and not cleared here; a later form description overwrites it.
     */
    private var formType: QuizFormType? = null

    suspend fun getDescription(
        type: QuizType,
        quizId: Long,
        payload: QuizDescriptionStartParams.Payload,
    ): QuizDescriptionEntity? {
        // Read first because every branch uses the same spacer height.
        val spaceHeight = resourceManager.getDimensionPixelSize(R.dimen.quiz_description_space)
        // Order matters: NUMBERS wins over any payload, and formNumber 0 is checked before the
        // form type, so the intro appears even when a form type is given.
        return when {
            type == QuizType.NUMBERS -> QuizDescriptionEntity.Number(
                spaceHeight,
                R.drawable.bg_number_default,
                resourceManager.getString(R.string.quiz_numbers_title),
                resourceManager.getString(R.string.quiz_numbers_text),
            )
            payload.formNumber == 0 -> QuizDescriptionEntity.Form(
                spaceHeight,
                QuizFormType.SQUARE.imageRes,
                resourceManager.getString(R.string.quiz_forms_title),
                resourceManager.getString(R.string.quiz_forms_text),
                isGrid = true,
            )
            else -> {
                // With no formType the result is null and the remembered form stays unchanged.
                val form = payload.formType ?: return null
                formType = form
                QuizDescriptionEntity.Form(
                    spaceHeight,
                    form.imageRes,
                    resourceManager.getString(R.string.quiz_form_find_title),
                    resourceManager.getString(R.string.quiz_form_find_text),
                    isGrid = false,
                )
            }
        }
    }

    /**
     * Nullable in type yet never null: with nothing stored, the first call picks, say, RING and
     * stores it, and later calls return RING until getDescription stores another form.
     */
    fun getFormType(): QuizFormType? = formType ?: QuizFormType.values().random().also { formType = it }
}
