/*
 * Holds the about screen's state: a text built from the app's version code and version name. It
 * also lets the user copy that text to the clipboard and open the terms screen through the
 * coordinator.
 */
package ru.belnolor.info.presentation.base.about

import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.info.R
import ru.belnolor.info.presentation.base.router.InfoPath
import ru.belnolor.network.interceptors.AppInfoProvider
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.ResourceManager

internal class AboutViewModel(
    private val resourceManager: ResourceManager,
    appInfoProvider: AppInfoProvider,
    private val coordinator: Coordinator<InfoPath>,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(
    coroutineRunner
) {

    /**
     * The text is computed once, when the view model is created, so it reflects the version info
     * available at that moment.
     */
    val state = createLiveDataWithDefaults(
        AboutViewState(
            text = with(appInfoProvider) {
                resourceManager.getFormattedString(
                    R.string.e,
                    versionCode.toString(),
                    versionName
                )
            }
        )
    )

    fun copyInfo() {
        // If the LiveData holds no value, an empty string is copied instead of failing.
        val text = state.value?.text.orEmpty()
        resourceManager.putToClipboard(text)
    }

    fun openTerms() = coordinator.navigate(InfoPath.Terms)

}
