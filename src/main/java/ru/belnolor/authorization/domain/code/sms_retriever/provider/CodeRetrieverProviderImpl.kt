/*
 * Supplies one CodeRetriever chosen by the mobile service the resolver reports: a Gms retriever
 * that needs the ActivityManager for Google, an Hms retriever for Huawei, and a universal
 * retriever otherwise.
 */
package ru.belnolor.authorization.domain.code.sms_retriever.provider

import ru.belnolor.authorization.domain.code.sms_retriever.CodeRetriever
import ru.belnolor.authorization.domain.code.sms_retriever.CodeRetrieverGms
import ru.belnolor.authorization.domain.code.sms_retriever.CodeRetrieverHms
import ru.belnolor.authorization.domain.code.sms_retriever.CodeRetrieverUniversal
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver.ServiceResolver
import ru.belnolor.util.android.domain.ActivityManager

internal class CodeRetrieverProviderImpl(
    private val activityManager: ActivityManager,
    private val serviceResolver: ServiceResolver,
) : CodeRetrieverProvider {

    /**
     * Lazy, so the resolver is queried only on the first getCodeRetriever call, and every later
     * call returns that same instance.
     */
    private val retriever by lazy { createRetriever() }

    private fun createRetriever(): CodeRetriever {
        return when (serviceResolver.resolveService()) {
            Service.Google -> CodeRetrieverGms(activityManager)
            Service.Huawei -> CodeRetrieverHms()
            Service.Unknown -> CodeRetrieverUniversal()
        }
    }

    override fun getCodeRetriever(): CodeRetriever {
        return retriever
    }
}
