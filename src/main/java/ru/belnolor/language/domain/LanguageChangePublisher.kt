/*
 * Declares the write side for language change data, implemented by LanguageChangeStateHolder.
 */
package ru.belnolor.language.domain

import ru.belnolor.language.domain.entity.LanguageChangeData

interface LanguageChangePublisher {
    fun publish(data: LanguageChangeData)
}
