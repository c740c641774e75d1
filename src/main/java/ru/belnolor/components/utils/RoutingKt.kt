/*
 * Context extensions that start external actions: dialing the phone number held in
 * AppValuesStorage, opening the configured FAQ article through FaqFromDialogStarter, and opening a
 * deeplink with store-link fallbacks. The first two look up their dependencies in Koin's global
 * root scope at call time, so Koin must already be started when they run.
 */
@file:JvmName("RoutingKt")

package ru.belnolor.components.utils

import android.content.Context
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.components.navigation.FaqFromDialogStarter
import ru.belnolor.util.android.extensions.dialPhone
import ru.belnolor.util.android.extensions.openLink

@OptIn(KoinInternalApi::class)
fun Context.openConfiguredLink() {
    val scope = GlobalContext.get().scopeRegistry.rootScope
    val appValuesStorage: AppValuesStorage = scope.get()
    // Dials the phone number returned by AppValuesStorage.
    dialPhone(appValuesStorage.getPhoneNumber())
}

@OptIn(KoinInternalApi::class)
fun Context.openFaqScreen() {
    val scope = GlobalContext.get().scopeRegistry.rootScope
    val appValuesStorage: AppValuesStorage = scope.get()
    val faqArticleId = appValuesStorage.getFaqArticleId()
    val faqStarter: FaqFromDialogStarter = scope.get()
    faqStarter.startFaqArticle(this, faqArticleId, "")
}

fun Context.openDeeplinkOrFallback(
    deeplink: String,
    fallbackStoreLinks: List<String>,
) {
    // Fallback links are tried in list order, stopping at the first one openLink reports as
    // opened; with an empty list nothing happens when the deeplink fails.
    if (openLink(deeplink).not()) {
        for (link in fallbackStoreLinks) {
            if (openLink(link)) break
        }
    }
}
