/*
 * Drives the terms list screen. onInit starts loadTerms, which fetches terms through the
 * interactor on the default dispatcher, keeps the raw terms in payload and puts the mapped items
 * into state. Failures become a ShowError event whose callback either retries or navigates up. A
 * click looks up the clicked id among the payload terms and opens that term's URL in the web
 * viewer; unmatched clicks go to commonActionProcessor.
 */
package ru.belnolor.info.presentation.base.terms

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.info.domain.interactor.terms.TermsOfServiceInteractor
import ru.belnolor.info.presentation.base.router.InfoPath
import ru.belnolor.info.presentation.base.terms.mapper.TermsOfServiceUiDataMapper
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

internal class TermsOfServiceViewModel(
    private val interactor: TermsOfServiceInteractor,
    private val coordinator: Coordinator<InfoPath>,
    private val errorMapper: ErrorUiMapper,
    private val uiDataMapper: TermsOfServiceUiDataMapper,
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val commonActionProcessor: CommonActionProcessor,
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts with isLoading true so the view can show progress before onInit triggers the first
     * load.
     */
    val state = createLiveDataWithDefaults(
        TermsOfServiceViewState(
            isLoading = true,
            items = listOf()
        )
    )

    /**
     * The error command is sent as a single event rather than state.
     */
    val event = createSingleEvent<TermsOfServiceViewCommand>()

    /**
     * Keeps the raw terms, with their URLs, that onItemClick needs, since state holds only mapped
     * UI items.
     */
    private val payload = createViewPayload(TermsOfServiceViewPayload(listOf()))

    override val runner: CoroutineRunner
        get() = coroutineRunner

    override fun onInit() {
        super.onInit()
        loadTerms()
    }

    private fun loadTerms() {
        viewModelScope.launchWithDefaults(
            block = {
                state.value = state.value?.copy(isLoading = true)

                val items = withContext(dispatchersProvider.defaultDispatcher) {
                    // Fetching and mapping both run inside withContext on the default dispatcher;
                    // only the finished item list is written to state afterwards.
                    val termsOfService = interactor.getTerms()
                    // The payload update happens off the calling dispatcher, so it is done under a
                    // lock on the payload object.
                    synchronized(payload) {
                        payload.value = payload.value.extend(termsOfService)
                    }
                    uiDataMapper.mapTerms(termsOfService)
                }

                state.value = state.value?.copy(items = items)
            },

            onError = { e ->
                val uiError = errorMapper.mapError(e, isCancelable = true)
                event.value = TermsOfServiceViewCommand.ShowError(uiError) { actionStringId ->
                    if (actionStringId == "retry") {
                        // Retry launches a fresh loadTerms, which sets isLoading to true again and
                        // repeats the whole fetch.
                        loadTerms()
                    } else {
                        // Any action id other than "retry" closes the screen by navigating up.
                        coordinator.navigate(InfoPath.Up)
                    }
                }
            },

            onFinally = {
                state.value = state.value?.copy(isLoading = false)
            }
        )
    }

    /**
     * Matching is by id against the stored terms. For example, clickData.id "id_terms_of_use"
     * finds that term and opens its URL. An id with no match falls through the elvis to
     * commonActionProcessor.
     */
    fun onItemClick(clickData: ClickData) {
        payload.value
            .terms
            .find { it.id == clickData.id }
            ?.let {
                // The web viewer is opened with an empty title and the term's URL as its content.
                val params = DeliWebViewStartParams(
                    title = "",
                    content = DeliWebViewContent.Url(it.url)
                )

                coordinator.navigate(InfoPath.Details(params))
            }
            ?: commonActionProcessor.processClick(clickData)
    }
}
