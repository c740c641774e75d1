/*
 * Starts SMS code capture and streams the captured codes.
 */
package ru.belnolor.authorization.domain.code.sms_retriever

import kotlinx.coroutines.flow.Flow

interface CodeRetriever : SmsCodeRetrieverLifecycle {

    fun startListening()

    fun observeCode(): Flow<String>
}
