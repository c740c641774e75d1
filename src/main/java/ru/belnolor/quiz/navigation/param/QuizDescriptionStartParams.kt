package ru.belnolor.quiz.navigation.param

import java.io.Serializable
import ru.belnolor.quiz.domain.data.form_task.QuizFormType
import ru.belnolor.quiz_api.domain.entity.QuizDescription

/** [Payload.formNumber] 0 is the first description screen; later ones describe the form to find. */
data class QuizDescriptionStartParams(
    val description: QuizDescription,
    val payload: Payload = Payload(formNumber = 0, formType = null),
) : Serializable {

    data class Payload(
        val formNumber: Int,
        val formType: QuizFormType?,
    ) : Serializable
}
