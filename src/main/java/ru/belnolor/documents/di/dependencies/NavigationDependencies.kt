/*
 * Registers the documents router and a coordinator keyed by the DocumentsPath type qualifier.
 */
package ru.belnolor.documents.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.documents.navigation.DocumentsPath
import ru.belnolor.documents.navigation.DocumentsRouter
import ru.belnolor.documents.navigation.DocumentsRouterImpl

object NavigationDependencies {

    fun defineNavigation(
        module: Module,
        parent: () -> FragmentActivity,
    ): KoinDefinition<*> {
        // Single scope, so the parent lambda is invoked once, on first resolution, and that
        // activity stays bound to the router afterwards.
        module.single<DocumentsRouter> { provideDocumentsRouter(parent, this) }
        // PresentationDependencies uses this same qualifier to fetch the coordinator.
        return CoordinatorDependencies.registerCoordinator(module, TypeQualifier(DocumentsPath::class))
    }

    private fun provideDocumentsRouter(parent: () -> FragmentActivity, scope: Scope): DocumentsRouter {
        return DocumentsRouterImpl(parent())
    }

}
