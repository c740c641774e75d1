/*
 * Opens a page or document in the app's web view with a title and optional subtitle, both taken
 * from the start params. The web view uses the intercepting client, so domain clients and app
 * headers apply. start packs the params into the intent, and onCreate reads them back before
 * building any views.
 */
package ru.belnolor.web_viewer.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.qualifier
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.deli_webview.ui.client.DeliWebViewClient
import ru.belnolor.web_viewer.client.InterceptedWebViewClient
import ru.belnolor.web_viewer.databinding.ActivityDeliWebViewBinding
import ru.belnolor.web_viewer_api.navigation.params.DeliWebViewStartParams

/**
 * A document or page in the app's web view, with its title; closes when started without params.
 */
class DeliWebViewActivity : AppCompatActivity() {

    /**
     * The client is injected by its qualifier, so Koin supplies the instance registered under that
     * qualifier rather than another DeliWebViewClient binding.
     */
    private val webViewClient: DeliWebViewClient by inject(qualifier<InterceptedWebViewClient>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without params, the activity finishes before inflating a layout or setting any content.
        val params = getParamsFromActivity<DeliWebViewStartParams>() ?: return finish()
        val binding = ActivityDeliWebViewBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        with(binding) {
            titleText.text = params.title
            subTitleText.text = params.subTitle
            // The subtitle view is hidden when the subtitle is empty, so no blank line is left
            // under the title.
            subTitleText.isVisible = params.subTitle.isNotEmpty()
            header.isVisible = !params.isHeaderHidden
            closeButton.setOnClickListener { finish() }
            // The client is set before content loads, so the first request already goes through
            // the interception.
            webView.setWebClient(webViewClient)
            webView.loadContent(params.content)
        }
    }

    companion object {
        fun start(context: Context, params: DeliWebViewStartParams) {
            context.startActivity(Intent(context, DeliWebViewActivity::class.java).putParams(params))
        }
    }
}
