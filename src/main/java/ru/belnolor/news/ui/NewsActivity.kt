/*
 * Hosts a single NewsFragment in the activity's fragment container, built from the NewsStartParams
 * carried by the launching intent. createIntent packs those params so that onInitialCreate can
 * read them back.
 */
package ru.belnolor.news.ui

import android.content.Context
import android.content.Intent
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.news.R
import ru.belnolor.news.ui.news.NewsFragment
import ru.belnolor.settings.navigation.params.NewsStartParams
import ru.belnolor.util.android.extensions.replaceFragment

internal class NewsActivity : DeliBaseActivity(
    layoutResId = R.layout.activity_news
) {

    override fun onInitialCreate() {
        super.onInitialCreate()
        // requireNotNull throws if the intent carries no NewsStartParams, so the activity must be
        // started through createIntent.
        supportFragmentManager.replaceFragment(
            containerId = R.id.fragment_container,
            fragment = NewsFragment.newInstance(requireNotNull(getParamsFromActivity<NewsStartParams>()))
        )
    }

    companion object {
        fun createIntent(context: Context, params: NewsStartParams): Intent =
            Intent(context, NewsActivity::class.java).putParams(params)
    }
}
