/*
 * Adds the agreement router to a Koin module and registers a coordinator under the `AgreementPath`
 * qualifier. `PresentationDependencies` looks up the view model's coordinator with that same
 * qualifier, so the two must stay matched.
 */
package ru.belnolor.agreement.di.dependencies

import android.app.Activity
import org.koin.core.module.Module
import org.koin.core.qualifier.qualifier
import ru.belnolor.agreement.navigation.AgreementPath
import ru.belnolor.agreement.navigation.AgreementRouter
import ru.belnolor.agreement.navigation.AgreementRouterImpl
import ru.belnolor.core.di.CoordinatorDependencies

internal object NavigationDependencies {

    fun declareRouter(module: Module, activity: () -> Activity) = with(module) {
        // `single` builds one router per container, on its first lookup. The `activity` lambda
        // runs only then, so the router keeps whichever activity was current at that moment.
        single<AgreementRouter> {
            AgreementRouterImpl(
                activity = activity(),
                registrationStarter = get(),
                mainStarter = get(),
                denyStarter = get(),
                accountMergeFromAgreementStarter = get()
            )
        }
        CoordinatorDependencies.registerCoordinator(module, qualifier<AgreementPath>())
    }
}
