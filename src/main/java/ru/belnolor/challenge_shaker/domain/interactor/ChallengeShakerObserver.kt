package ru.belnolor.challenge_shaker.domain.interactor

import kotlinx.coroutines.flow.Flow


/**
 * Интерфейс для взаимодействия внеэкранных сущностей с информацией о шейкере
 */
interface ChallengeShakerObserver {

    /**
     * Предоставляет поток обновлений о состоянии шейкера
     *
     * @return [Flow] - поток обновлений о состоянии шейкера
     */
    fun observeStatus(): Flow<Boolean>

    /**
     * Предоставляет поток навигационных событий шейкера
     *
     * @return [Flow] - поток навигационных событий шейкера
     */
    fun observeNavigation(): Flow<Boolean>

    /**
     * Предоставляет поток обновлений ошибок шейкера
     *
     * @return [Flow] - поток ошибок шейкера
     */
    fun observeErrors(): Flow<Unit>
}
