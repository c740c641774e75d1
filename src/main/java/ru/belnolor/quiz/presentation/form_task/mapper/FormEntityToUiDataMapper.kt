/*
 * Turns a form task option into a grid cell. The cell uses the option's form image, the default
 * form colour read from resources, and always starts unselected.
 */
package ru.belnolor.quiz.presentation.form_task.mapper

import ru.belnolor.quiz.R
import ru.belnolor.quiz.domain.data.form_task.QuizFormTaskOption
import ru.belnolor.quiz.presentation.form_task.data.FormUiData
import ru.belnolor.util.domain.ResourceManager

class FormEntityToUiDataMapper(private val resourceManager: ResourceManager) {

    fun map(option: QuizFormTaskOption) = FormUiData(
        value = option,
        imageRes = option.form.imageRes,
        color = resourceManager.getColor(R.color.quiz_form_default),
        isSelected = false,
    )
}
