/*
 * Write side of the input result channel; view models call publish to report results.
 */
package ru.belnolor.input_field.domain.interactor

import ru.belnolor.input_field.domain.entity.InputFieldResult

interface InputFieldResultPublisher {

    fun publish(result: InputFieldResult)

}
