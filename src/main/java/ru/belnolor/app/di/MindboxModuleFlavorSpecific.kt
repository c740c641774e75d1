/*
 * Supplies the Mindbox interactor: createModule returns a Koin module with one single definition
 * that builds a MindboxInteractorGms from the registered Android context, a ServiceResolver taken
 * from the graph and two strings read from resource IDs.
 */
package ru.belnolor.app.di

import androidx.annotation.StringRes
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.belnolor.deli_mindbox.data.interactor.MindboxInteractor
import ru.belnolor.deli_mindbox.domain.entity.MindboxParams
import ru.belnolor.deli_mindbox_gms.data.interactor.MindboxInteractorGms
import ru.belnolor.deli_service_resolver.ServiceResolver

object MindboxModuleFlavorSpecific {

    /**
     * Extension on this object, callable only through it; it adds the binding to the given module.
     */
    private fun MindboxModuleFlavorSpecific.declareInteractor(
        @StringRes mindBoxDomainResId: Int,
        @StringRes mindBoxEndpointIdResId: Int,
        module: Module
    ) =
        module.single<MindboxInteractor> {
            // single builds the interactor once, on first resolution, and then shares it; the
            // resource strings are read at that moment, not when the module is created.
            createInteractor(
                    mindBoxDomainResId,
                    mindBoxEndpointIdResId,
                    this
            )
        }

    private fun createInteractor(
        @StringRes mindBoxDomainResId: Int,
        @StringRes mindBoxEndpointIdResId: Int,
        scope: Scope
    ): MindboxInteractor {
        // Resolving ServiceResolver fails unless some loaded module declares it.
        return MindboxInteractorGms(
                scope.androidContext(),
                scope.get<ServiceResolver>(),
                MindboxParams(
                        scope.androidApplication().getString(mindBoxDomainResId),
                        scope.androidApplication().getString(mindBoxEndpointIdResId)
                )

        )
    }


    fun createModule(
        @StringRes mindBoxDomainResId: Int,
        @StringRes mindBoxEndpointIdResId: Int
    ): Module {
        return module {
            MindboxModuleFlavorSpecific.declareInteractor(
                    mindBoxDomainResId,
                    mindBoxEndpointIdResId,
                    this
            )
        }
    }
}
