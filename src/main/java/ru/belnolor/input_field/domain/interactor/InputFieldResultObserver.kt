/*
 * Read side of the input result channel, implemented by InputFieldResultInteractor.
 */
package ru.belnolor.input_field.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.belnolor.input_field.domain.entity.InputFieldResult

interface InputFieldResultObserver {

    fun observeResults(): Flow<InputFieldResult>

}
