/*
 * Hosts a WebView that it builds itself at runtime. It switches between a loader, the page
 * container and a placeholder according to view-model state, and it loads HTML, URLs or
 * PDF-prepared HTML when the view model sends a command. The view model is resolved lazily from
 * Koin, scoped to the hosting fragment or else the activity, and its state and commands are
 * observed once the widget is attached. The web client reports page events back through listener
 * callbacks. These forward to the view model and decide whether a navigation is swallowed, sent to
 * a browser or left to the WebView.
 */
package ru.belnolor.deli_webview.ui.view

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel
import ru.belnolor.core.BaseWidget
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_webview.R
import ru.belnolor.deli_webview.di.DeliWebViewFeatureModule
import ru.belnolor.deli_webview.databinding.ViewDeliWebViewBinding
import ru.belnolor.deli_webview.domain.entity.DeliWebViewContent
import ru.belnolor.deli_webview.domain.entity.DeliWebViewUrlEvent
import ru.belnolor.deli_webview.presentation.DeliWebViewCommand
import ru.belnolor.deli_webview.presentation.DeliWebViewModel
import ru.belnolor.deli_webview.presentation.DeliWebViewState
import ru.belnolor.deli_webview.presentation.data.DeliWebViewContentState
import ru.belnolor.deli_webview.ui.client.DefaultWebViewClient
import ru.belnolor.deli_webview.ui.client.DeliWebViewClient
import ru.belnolor.deli_webview.ui.client.DeliWebViewClientListener
import ru.belnolor.util.android.extensions.getAllFragments
import ru.belnolor.util.android.extensions.hide
import ru.belnolor.util.android.extensions.inflateLayout
import ru.belnolor.util.android.extensions.initFileLoader
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.useStyledAttributes

public class DeliWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseWidget(
    context = context,
    attrs = attrs,
    screenModules = listOf(DeliWebViewFeatureModule.createModule()),
), DefaultLifecycleObserver, DeliWebViewClientListener {

    /**
     * In edit mode the binding is made eagerly so the layout preview works; otherwise it binds on
     * first access, which must come after inflateLayout in init.
     */
    private val viewBindingProperty: ViewBindingProperty<ViewGroup, ViewDeliWebViewBinding> = if (isInEditMode) {
        EagerViewBindingProperty(ViewDeliWebViewBinding.bind(this))
    } else {
        LazyViewBindingProperty(emptyVbCallback()) { viewGroup: ViewGroup -> ViewDeliWebViewBinding.bind(viewGroup) }
    }

    private val viewBinding by viewBindingProperty

    // Bound to the lifecycle of the fragment hosting this view, or of the activity if there is none
    @OptIn(KoinInternalApi::class)
    private val viewModel: DeliWebViewModel by lazy {
        // The cast throws if the context is not a FragmentActivity itself, for example when it is
        // wrapped in a ContextThemeWrapper.
        val root = context as FragmentActivity
        // The cache directory path is the only construction parameter handed to the view model.
        val parameters = { parametersOf(context.cacheDir.absolutePath) }

        // Picks the last fragment whose view resolves this widget's id to this exact instance. If
        // the widget has no id, findViewById finds nothing and the activity scope is used.
        val fragment = root.supportFragmentManager.getAllFragments().lastOrNull { it.view?.findViewById<View>(id) == this }

        if (fragment != null) {
            // The resolved model is also added as an observer of the owner's lifecycle, so it
            // follows the fragment's or activity's lifecycle events.
            resolveViewModel(
                vmClass = DeliWebViewModel::class,
                viewModelStore = fragment.viewModelStore,
                extras = fragment.defaultViewModelCreationExtras,
                qualifier = null,
                scope = fragment.getKoinScope(),
                parameters = parameters,
            ).also { fragment.lifecycle.addObserver(it) }
        } else {
            resolveViewModel(
                vmClass = DeliWebViewModel::class,
                viewModelStore = root.viewModelStore,
                extras = root.defaultViewModelCreationExtras,
                qualifier = null,
                scope = root.getKoinScope(),
                parameters = parameters,
            ).also { root.lifecycle.addObserver(it) }
        }
    }

    private var client: DeliWebViewClient? = null
    private var webView: WebView? = null

    /**
     * Read from the isNestedLinksEnabled attribute. While false, intercepted links are handed to
     * an external browser.
     */
    private var nestedLinksEnabled: Boolean = false

    /**
     * While set, downward drags made when the page is scrolled to the top go to this listener
     * instead of the WebView.
     */
    private var eventListener: ((MotionEvent) -> Unit)? = null

    /**
     * Returning true makes shouldOverrideUrlLoading consume the navigation.
     */
    private var urlInterceptor: (String) -> Boolean = { false }

    private var innerUrlEventListener: (DeliWebViewUrlEvent) -> Unit = {}

    /**
     * Last content taken from state. While it is null, shouldOverrideUrlLoading lets every
     * navigation load normally.
     */
    private var content: DeliWebViewContent? = null

    /**
     * Receives the colour of the WebView's top-left pixel after each finished page.
     */
    private var pixelListener: ((Int) -> Unit) = { }

    /**
     * The order matters: the layout is inflated before any binding access, and attributes are
     * applied before the WebView and its client are set up.
     */
    init {
        initFileLoader()
        inflateLayout(R.layout.view_deli_web_view)

        useStyledAttributes(attrs, R.styleable.DeliWebView) {
            applyAttributes(this)
        }

        viewBinding.placeholder.setOnActionClickListener(::onActionClick)

        setupWebView()
    }

    private fun createWebView() = object : WebView(context) {
        var lastTouchYPoint = 0f
        var lastTopValue = 0

        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            // t is the vertical scroll offset, so a value of 0 means the page is at its top.
            lastTopValue = t
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            return if (eventListener == null) {
                super.onTouchEvent(event)
            } else {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchYPoint = event.y
                        super.onTouchEvent(event)
                    }

                    MotionEvent.ACTION_UP -> {
                        lastTouchYPoint = 0f
                        super.onTouchEvent(event)
                    }

                    // Moves are compared with the ACTION_DOWN point, not the previous move. For
                    // example, down at y=100 and a move at y=140 with lastTopValue 0 go to the
                    // listener and are consumed, so the WebView does not scroll. An upward move,
                    // or any move while scrolled, reaches the WebView.
                    MotionEvent.ACTION_MOVE -> {
                        when {
                            // run returns true even if the listener became null in the meantime,
                            // so the event is still consumed.
                            event.y > lastTouchYPoint && lastTopValue == 0 -> eventListener?.invoke(event).run {
                                true
                            }

                            else -> super.onTouchEvent(event)
                        }
                    }

                    else -> super.onTouchEvent(event)
                }
            }
        }
    }

    private fun reportPixelColor() {
        // A 1x1 bitmap keeps only what the WebView draws at (0,0). It is recycled right after the
        // read.
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        webView?.draw(canvas)
        pixelListener(bitmap.getPixel(0, 0))
        bitmap.recycle()
    }

    /**
     * Opens the browser and returns true only when nested links are disabled. If startActivity
     * throws, for example because no app handles the intent, the result is false and the WebView
     * loads the link itself.
     */
    private fun tryOpenExternal(uri: Uri): Boolean {
        return runCatching {
            if (!nestedLinksEnabled) {
                openInBrowser(uri)
                true
            } else {
                false
            }
        }.getOrDefault(false)
    }

    private fun handleCommand(cmd: DeliWebViewCommand) = executeCommand(cmd)

    private fun handleState(state: DeliWebViewState) {
        renderState(state)
        content = state.currentContent
    }

    private fun createDefaultClient() {
        client = DefaultWebViewClient()
    }

    /**
     * If building the WebView fails, the container is cleared and the error goes to the view
     * model. webView stays null, so onResume tries again.
     */
    private fun setupWebView() {
        runCatching {
            createWebView()
        }.onSuccess { newWebView ->
            webView = newWebView
            newWebView.run {
                overScrollMode = View.OVER_SCROLL_NEVER
                settings.run {
                    javaScriptEnabled = true
                    builtInZoomControls = true
                    domStorageEnabled = true
                    allowContentAccess = true
                    displayZoomControls = false
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    setSupportZoom(true)
                }

                // Keeps a client already given through setWebClient, and creates the default one
                // only when none exists.
                if (client == null) {
                    createDefaultClient()
                }

                bindClient()

                viewBinding.container.run {
                    // Clearing first means a recreated WebView replaces any earlier one rather
                    // than being stacked next to it.
                    removeAllViews()
                    addView(newWebView)
                }

                viewBinding.placeholder.hide()
            }
        }.onFailure { e ->
            viewBinding.container.removeAllViews()
            viewModel.showError(e)
        }
    }

    private fun isAssetUrl(uri: Uri): Boolean {
        val url = uri.toString()
        // This is a substring match, so a URL containing the scheme anywhere counts as an asset.
        return assetSchemes.any { url.contains(it) }
    }

    private fun openInBrowser(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    private fun executeCommand(cmd: DeliWebViewCommand) {
        when (cmd) {
            is DeliWebViewCommand.ShowHtml -> showHtml(cmd.htmlContent)
            is DeliWebViewCommand.ShowFromUrl -> showUrl(cmd.urlContent)
            is DeliWebViewCommand.ShowPdf -> {
                // The PDF settings stay on this WebView for every later load, including plain HTML
                // and URLs, until a new WebView is created.
                configureWebSettings()
                showHtml(cmd.htmlContent)
            }

            is DeliWebViewCommand.SendInnerUrlEvent -> innerUrlEventListener.invoke(cmd.event)
        }
    }

    private fun renderState(state: DeliWebViewState) {
        with(viewBinding) {
            // Each of the three views is visible only for its matching content-state type.
            loader.setVisible(state.contentState is DeliWebViewContentState.Loader)

            container.setVisible(state.contentState is DeliWebViewContentState.Content)

            with(placeholder) {
                setVisible(state.contentState is DeliWebViewContentState.PlaceHolder)
                (state.contentState as? DeliWebViewContentState.PlaceHolder)?.run {
                    this@with.setData(data)
                }
            }
        }
    }

    private fun bindClient() {
        // Does nothing until both a client and a WebView exist. It is called from setupWebView,
        // setWebClient and onResume, so whichever comes last does the binding.
        val localClient = client ?: return
        val v = webView ?: return
        localClient.run {
            setListener(this@DeliWebView)
            setWebView(v)
        }
    }

    private fun configureWebSettings() {
        webView?.settings?.run {
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_CACHE_ONLY
            loadWithOverviewMode = true
            useWideViewPort = true
        }
    }

    private fun setNestedLinksEnabled(typedArray: TypedArray) {
        nestedLinksEnabled = typedArray.getBoolean(R.styleable.DeliWebView_isNestedLinksEnabled, false)
    }

    private fun setupLoader(typedArray: TypedArray) {
        with(viewBinding.lottie) {
            setAnimation(
                if (typedArray.hasValue(R.styleable.DeliWebView_loaderRes)) {
                    // If the attribute is present but not a resource, getResourceId returns 0.
                    typedArray.getResourceId(R.styleable.DeliWebView_loaderRes, 0)
                } else {
                    R.raw.loader_animation
                }
            )
            val w = typedArray.getDimensionPixelOffset(R.styleable.DeliWebView_loaderWidth, 0)
            val h = typedArray.getDimensionPixelOffset(R.styleable.DeliWebView_loaderHeight, 0)
            // The size applies only when both dimensions are positive; otherwise the layout's own
            // params stay.
            if (w > 0 && h > 0) {
                layoutParams = LinearLayout.LayoutParams(w, h)
            }
        }
    }

    private fun applyAttributes(typedArray: TypedArray) {

        setNestedLinksEnabled(typedArray)
        setupLoader(typedArray)
    }

    /**
     * Action ids come from the placeholder. "id_request" retries the load, and "id_missed" opens
     * the store page of the system WebView; any failure to open it is ignored.
     */
    private fun onActionClick(id: String) {
        when (id) {
            "id_request" -> viewModel.reload()
            "id_missed" -> {
                runCatching {
                    openInBrowser(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"))
                }
            }
        }
    }

    fun setUrlInterceptor(interceptor: (String) -> Boolean) {
        urlInterceptor = interceptor
    }

    fun loadContent(content: DeliWebViewContent) {
        viewModel.loadContent(content)
    }

    fun showHtml(htmlContent: DeliWebViewContent.Html) {
        // With a null base URL, relative links in the HTML have no document origin to resolve
        // against.
        webView?.loadDataWithBaseURL(
            null,
            htmlContent.html,
            "text/html",
            "UTF-8",
            null,
        )
    }

    fun showUrl(urlContent: DeliWebViewContent.Url) {
        webView?.loadUrl(urlContent.url)
    }

    fun setEventListener(onEvent: (MotionEvent) -> Unit) {
        eventListener = onEvent
    }

    fun setInnerUrlEventListener(onEvent: (DeliWebViewUrlEvent) -> Unit) {
        innerUrlEventListener = onEvent
    }

    override fun onPageStarted(url: String) {
        viewModel.onLoadStarted(url)
    }

    override fun shouldOverrideUrlLoading(url: Uri): Boolean {
        // The checks run in order: with no content yet the WebView navigates; asset URLs and
        // intercepted URLs are swallowed; anything else may go to an external browser.
        return when {
            content == null -> false
            isAssetUrl(url) || urlInterceptor(url.toString()) -> true
            else -> tryOpenExternal(url)
        }
    }

    override fun onLoadStarted(url: String) {
        viewModel.onLoadFailed(url)
    }

    override fun onPageFinished(url: String) {
        viewModel.onLoadFinished(url)
        // The pixel is sampled only after the page has finished, so it reflects the loaded page.
        reportPixelColor()
    }

    override fun onWidgetAttached() {
        // Both streams are tied to the BaseWidget lifecycleOwner, so they stop when that owner is
        // destroyed.
        viewModel.commands.observeNotNull(lifecycleOwner) { handleCommand(it) }
        viewModel.state.observeNotNull(lifecycleOwner) { handleState(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observer is removed and the client's listener is cleared, so no later lifecycle or
        // page events reach this detached view.
        lifecycleOwner.lifecycle.removeObserver(this)
        viewModel.onDestroy(lifecycleOwner)
        client?.setListener(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // A null webView means creation failed earlier, so it is rebuilt and the content reloaded.
        // Otherwise only the client is rebound, since detaching cleared its listener.
        if (webView == null) {
            setupWebView()
            viewModel.reload()
        } else {
            bindClient()
        }
    }


    public fun setWebClient(webClient: DeliWebViewClient): Unit {
        // Can be called before or after the WebView exists, because setupWebView binds a stored
        // client too.
        client = webClient
        bindClient()
    }

    private companion object {

        /**
         * Matched by substring in isAssetUrl, not by parsing the scheme.
         */
        val assetSchemes by lazy { listOf("android_asset://") }
    }

}
