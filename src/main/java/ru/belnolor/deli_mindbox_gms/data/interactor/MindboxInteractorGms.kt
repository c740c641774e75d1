package ru.belnolor.deli_mindbox_gms.data.interactor

import android.content.Context
import cloud.mindbox.mindbox_firebase.MindboxFirebase
import ru.belnolor.deli_mindbox.data.interactor.MindboxInteractor
import ru.belnolor.deli_mindbox.domain.entity.MindboxParams
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver.ServiceResolver

/**
 * Mindbox for Google builds: the Firebase push plugin is handed to the SDK only where Google
 * services are present.
 */
class MindboxInteractorGms(
    context: Context,
    private val serviceResolver: ServiceResolver,
    params: MindboxParams,
) : MindboxInteractor(context, params) {

    override val plugins: List<*>
        get() = when (serviceResolver.resolveService()) {
            is Service.Google -> listOf(MindboxFirebase)
            else -> emptyList<Any>()
        }
}
