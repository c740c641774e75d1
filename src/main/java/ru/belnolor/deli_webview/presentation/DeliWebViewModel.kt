/*
 * Drives a web view screen that can show inline HTML, a page by URL or a downloaded PDF rendered
 * to pages. The full screen state lives in `payload`. Every change is made under a lock on it, and
 * `publishState` then copies the visible part into `state`. One-shot view actions go out through
 * `commands`. `loadContent` starts a load, the view reports back through `onLoadStarted`,
 * `onLoadFinished` and `onLoadFailed`, and `reload` repeats whatever content is still pending.
 */
package ru.belnolor.deli_webview.presentation

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.withContext
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_webview.domain.PdfRepository
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent.Html
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent.Url
import ru.belnolor.deli_webview.domain.entity.DeliWebViewUrlEvent
import ru.belnolor.deli_webview.presentation.DeliWebViewCommand.SendInnerUrlEvent
import ru.belnolor.deli_webview.presentation.DeliWebViewCommand.ShowFromUrl
import ru.belnolor.deli_webview.presentation.DeliWebViewCommand.ShowHtml
import ru.belnolor.deli_webview.presentation.DeliWebViewCommand.ShowPdf
import ru.belnolor.deli_webview.presentation.data.DeliWebViewContentState.Content
import ru.belnolor.deli_webview.presentation.data.DeliWebViewContentState.Loader
import ru.belnolor.deli_webview.presentation.data.DeliWebViewContentState.PlaceHolder
import ru.belnolor.deli_webview.presentation.mapper.DeliWebViewUiDataMapper
import ru.belnolor.deli_webview.presentation.pdfrenderer.PdfRendererCore
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.DispatchersProvider
import timber.log.Timber

class DeliWebViewModel(
    override val runner: CoroutineRunner,
    private val cacheDir: String,
    private val pdfRepository: PdfRepository,
    private val dataMapper: DeliWebViewUiDataMapper,
    private val dispatchers: DispatchersProvider
) : BaseViewModel(runner) {

    /**
     * Internal state, holding the PDF renderer and the start content as well as what the view
     * sees. The screen begins in the `Loader` state with nothing loaded.
     */
    private val payload = createViewPayload(
        DeliWebViewPayload(
            startContent = null,
            pendingContent = null,
            currentContent = null,
            allowNestedLinks = false,
            contentState = Loader
        )
    )
    /**
     * Seeded from the payload's initial content state, so the view starts on the loader.
     */
    val state = createLiveDataWithDefaults(
        DeliWebViewState(null, null, payload.value.contentState)
    )
    val commands = createSingleLiveEvent<DeliWebViewCommand>()

    /**
     * Gives an empty string when the start content is HTML or unset, so no real URL can match it
     * in `onLoadFailed`.
     */
    private fun getStartUrl() = (payload.value.startContent as? Url)?.url ?: ""

    /**
     * Runs under `pendingLoadTag` so that `onDestroy` can cancel an unfinished download.
     */
    private fun loadPdfHtml(url: String) {
        runner.runCoroutine(
            body = {
                val file = withContext(dispatchers.defaultDispatcher) {
                    // The download runs off the caller's dispatcher. The rest of the body
                    // continues on the runner's context.
                    pdfRepository.downloadPdf(url, cacheDir)
                }
                synchronized(payload) {
                    // The old renderer is released only after the new one is stored, so the
                    // payload never points at a released renderer.
                    val previousRenderer = payload.value.pdfRendererCore
                    payload.value = payload.value.copy(
                        pdfRendererCore = PdfRendererCore(cacheDir, file)
                    )
                    previousRenderer?.release()
                }
                val pages = payload.value.pdfRendererCore?.getPages() ?: emptyList()
                commands.value = ShowPdf(dataMapper.mapPages(pages))
                synchronized(payload) { payload.value = payload.value.copy(pendingContent = null) }
                publishState()
            },
            error = {
                Timber.d(it)
                onLoadFailed(url)
            },
            tag = pendingLoadTag
        )
    }

    /**
     * Copies only the three view-facing fields. If `state.value` is null, nothing is published.
     */
    private fun publishState() {
        val current = payload.value
        state.value = state.value?.copy(
            pendingContent = current.pendingContent,
            currentContent = current.currentContent,
            contentState = current.contentState
        )
    }

    /**
     * The content is stored as both start and pending before dispatch, so a failure or `reload`
     * can refer back to it.
     */
    fun loadContent(content: DeliWebViewContent) {
        synchronized(payload) {
            payload.value = payload.value.copy(
                startContent = content,
                pendingContent = content
            )
        }
        when (content) {
            is Html -> {
                commands.value = ShowHtml(content)
                synchronized(payload) { payload.value = payload.value.copy(pendingContent = null) }
            }
            is Url -> {
                // The match ignores case, so both "a.pdf" and "a.PDF" take the PDF path. For a
                // PDF, `pendingContent` stays set until the download completes.
                if (content.url.endsWith(".pdf", ignoreCase = true)) {
                    loadPdfHtml(content.url)
                } else {
                    commands.value = ShowFromUrl(content)
                    synchronized(payload) {
                        payload.value = payload.value.copy(pendingContent = null)
                    }
                }
            }
        }
        // For a PDF this publishes while the download is still running, with `pendingContent`
        // still set.
        publishState()
    }

    fun showError(error: Throwable) {
        Timber.d(error)
        synchronized(payload) {
            payload.value = payload.value.copy(contentState = PlaceHolder(dataMapper.errorPlaceholder()))
        }
        publishState()
    }

    /**
     * Every failure is forwarded to the view as an event, but only the start URL changes screen
     * state.
     */
    fun onLoadFailed(failedUrl: String) {
        Timber.d("error while loading $failedUrl")
        commands.value = SendInnerUrlEvent(DeliWebViewUrlEvent.Error(failedUrl))
        // Only a failure of the start URL switches the screen to the placeholder
        if (failedUrl != getStartUrl()) return
        // Storing the failed URL as pending lets `reload` retry it. A blank URL is not stored, so
        // `reload` then does nothing.
        if (failedUrl.isNotBlank()) {
            synchronized(payload) {
                payload.value = payload.value.copy(
                    pendingContent = Url(failedUrl)
                )
            }
        }
        synchronized(payload) {
            payload.value = payload.value.copy(contentState = PlaceHolder(
                dataMapper.loadFailedPlaceholder()
            ))
        }
        publishState()
    }

    /**
     * Returns null when nothing is pending. Otherwise it reloads and returns Unit.
     */
    fun reload(): Unit? {
        val content = payload.value.pendingContent
        return if (content != null) loadContent(content) else null
    }

    fun onLoadFinished(url: String) {
        Timber.d("finish loading $url")
        commands.value = SendInnerUrlEvent(DeliWebViewUrlEvent.Finished(url))

        // Whatever is pending becomes current. If that was non-null, a load is still outstanding,
        // so the method stops after publishing it.
        synchronized(payload) {
            payload.value = payload.value.copy(
                currentContent = payload.value.pendingContent
            )
        }
        publishState()
        if (payload.value.pendingContent != null) return

        // With nothing pending, the finished URL becomes the current content and the placeholder
        // or loader gives way to content.
        synchronized(payload) {
            payload.value = payload.value.copy(
                currentContent = Url(url),
                contentState = Content
            )
        }
        publishState()
    }

    fun onLoadStarted(url: String) {
        Timber.d("start loading $url")
        commands.value = SendInnerUrlEvent(DeliWebViewUrlEvent.Started(url))

        // A new navigation clears pending content. The loader shows only if nothing has been shown
        // yet; otherwise the old content stays visible.
        synchronized(payload) {
            payload.value = payload.value.copy(
                pendingContent = null,
                contentState = if (payload.value.currentContent == null) Loader else Content
            )
        }
        publishState()
    }

    /**
     * The PDF job is cancelled before its renderer is released, so the job cannot swap in a fresh
     * renderer afterwards.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        runner.cancel(pendingLoadTag)
        payload.value.pdfRendererCore?.release()
        super.onDestroy(owner)
    }

    companion object {
        private const val pendingLoadTag = "load_pdf"
    }
}
