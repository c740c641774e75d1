/*
 * Gives out a CodeRetriever; each implementation decides which one and when.
 */
package ru.belnolor.authorization.domain.code.sms_retriever.provider

import ru.belnolor.authorization.domain.code.sms_retriever.CodeRetriever

interface CodeRetrieverProvider {
    fun getCodeRetriever(): CodeRetriever
}
