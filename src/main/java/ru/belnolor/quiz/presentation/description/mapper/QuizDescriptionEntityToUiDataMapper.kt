/*
 * Turns a quiz description entity into the fixed four-item list a recycler shows: a spacer of the
 * entity's height, an image, a bold title and body text.
 */
package ru.belnolor.quiz.presentation.description.mapper

import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.quiz.domain.data.description.QuizDescriptionEntity
import ru.belnolor.quiz.presentation.description.data.QuizDescriptionUiData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Маппер [QuizDescriptionEntity] в [UiData] элементов описания теста.
 */
class QuizDescriptionEntityToUiDataMapper {

    /**
     * Преобразует доменную сущность в список элементов UI.
     */
    fun map(entity: QuizDescriptionEntity): List<UiData> {
        // List order is display order; a Number entity has no grid flag, so its image is always
        // shown non-grid.
        return listOf(
            SpaceUiData(entity.spaceHeight),
            QuizDescriptionUiData.Image(
                imageRes = entity.imageRes,
                isGrid = when (entity) {
                    is QuizDescriptionEntity.Form -> entity.isGrid
                    is QuizDescriptionEntity.Number -> false
                }
            ),
            QuizDescriptionUiData.BoldText(entity.title),
            QuizDescriptionUiData.Text(entity.text)
        )
    }
}
