/*
 * Shows start-parameter content in a web view inside a sheet that hides on outside taps and on
 * back press. In the pre-restore hook it registers back handling, applies bottom insets to the web
 * view, and sets the client, padding and outline clipping. It also forwards web view touches to
 * the sheet container, then loads the content. The inset manager and start params are created
 * lazily on their first use in that hook.
 */
package ru.belnolor.web_viewer.ui

import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.qualifier
import ru.belnolor.components.sheets.single_sheet.SingleSheetFragment
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.deli_webview.ui.client.DeliWebViewClient
import ru.belnolor.design_system.Dimens
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.requireParams
import ru.belnolor.util.android.extensions.setPadding
import ru.belnolor.web_viewer.R
import ru.belnolor.web_viewer.client.InterceptedWebViewClient
import ru.belnolor.web_viewer.databinding.FragmentWebviewHideableSheetBinding
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

internal class WebViewSheetHideableFragment : SingleSheetFragment(
    sheetLayoutId = R.layout.fragment_webview_hideable_sheet,
    hideOnClickOutside = true,
    statusBarIconsStrategy = SingleSheetFragment.StatusBarIconsStrategy.WhiteIfWasWhite
) {

    private val viewBinding: FragmentWebviewHideableSheetBinding by viewBinding(
        FragmentWebviewHideableSheetBinding::bind,
        R.id.web_view_container
    )

    private val webViewClient: DeliWebViewClient by inject(qualifier<InterceptedWebViewClient>())

    private val contentInsetManager by lazy {
        createContentInsetManager()
    }

    private val startParams: DeliWebViewStartParams? by lazy {
        readStartParams()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        // A back press hides the sheet, and passing viewLifecycleOwner scopes this handler to the
        // fragment's view lifecycle.
        activity?.handleBackPress(viewLifecycleOwner) {
            hideSheet()
            true
        }

        contentInsetManager.applyInsets(top = false, bottom = true)

        with(viewBinding.webView) {
            setWebClient(webViewClient)
            setPadding(top = Dimens.S24, right = Dimens.S24)
            setClipToOutline(true)
            // Touches on the web view are passed on to the sheet as well
            setEventListener { event ->
                singleSheetViewBinding.sheetContainer.onTouchEvent(event)
            }
        }

        loadContent()
    }

    private fun loadContent() {
        // When there are no start params, nothing is loaded and the web view stays empty.
        val content = startParams?.content ?: return
        viewBinding.webView.loadContent(content)
    }

    private fun createContentInsetManager(): ContentInsetManager {
        // The web view is reached through a lambda, so it is taken from the binding only when the
        // manager invokes it.
        return ContentInsetManager { viewBinding.webView }
    }

    private fun readStartParams(): DeliWebViewStartParams? {
        return requireParams()
    }

    companion object
}
