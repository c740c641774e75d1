/*
 * Registers Koin factories for the web view's view model and its UI data mapper; the view model
 * pulls the PDF repository and the mapper from the same container.
 */
package ru.belnolor.deli_webview.di.dependencies

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import ru.belnolor.deli_webview.presentation.DeliWebViewModel
import ru.belnolor.deli_webview.presentation.mapper.DeliWebViewUiDataMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProviderImpl

internal object PresentationDependencies {

    fun registerDefinitions(module: Module) = with(module) {
        // The caller must pass a String definition parameter, which becomes the view model's cache
        // directory; Koin fails resolution if none is given.
        factory { params ->
            DeliWebViewModel(
                runner = CoroutineRunner(DispatchersProviderImpl()),
                // The url is passed as a definition parameter, not resolved from the scope
                cacheDir = params.get<String>(),
                pdfRepository = get(),
                dataMapper = get(),
                dispatchers = DispatchersProviderImpl(),
            )
        }
        // androidContext() requires the Koin application to have an Android context set.
        factory {
            DeliWebViewUiDataMapper(
                app = androidContext()
            )
        }
    }
}
