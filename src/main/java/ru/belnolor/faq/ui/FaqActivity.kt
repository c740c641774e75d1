/*
 * Supplies the FAQ feature's Koin module, with this activity as parent and faq_container as the
 * fragment container. It also supplies a router plugin that resolves the FaqPath dispatcher and
 * router from Koin. The first fragment is placed into that same container.
 */
package ru.belnolor.faq.ui

import android.content.Context
import android.content.Intent
import org.koin.android.ext.android.get
import org.koin.core.qualifier.qualifier
import ru.belnolor.belnolor_core.ui.DeliBaseActivity
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.navigation.getParamsFromActivity
import ru.belnolor.core.navigation.putParams
import ru.belnolor.faq.R
import ru.belnolor.faq.di.FaqFeatureModule
import ru.belnolor.faq.presentation.router.FaqPath
import ru.belnolor.faq.presentation.router.param.ArticleStartParam
import ru.belnolor.faq.ui.article.ArticleFragment
import ru.belnolor.faq.ui.category.CategoriesFragment
import ru.belnolor.util.android.extensions.addFragment

/**
 * Hosts the FAQ: the categories, or straight the article given in the start params.
 */
class FaqActivity : DeliBaseActivity(R.layout.activity_faq) {

    override val screenModules = listOf(
        FaqFeatureModule.createModule(parent = { this }, containerId = { R.id.faq_container })
    )

    /**
     * Created lazily and then reused. The Koin lookups sit in lambdas, so they run only when the
     * plugin calls them.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            pathDispatcher = { get<PathDispatcher<FaqPath>>(qualifier<FaqPath>()) },
            consumer = { get<Router<FaqPath>>() },
        )
    }

    /**
     * A getter, so each read builds a new list, but the list always holds the same plugin
     * instance.
     */
    override val screenPlugins get() = listOf(routerPlugin)

    override fun onInitialCreate() {
        super.onInitialCreate()
        // A null param means the activity was started without an article, and CategoriesFragment
        // is shown instead.
        val article = getParamsFromActivity<ArticleStartParam>()
        supportFragmentManager.addFragment(
            R.id.faq_container,
            article?.let(ArticleFragment::newInstance) ?: CategoriesFragment.newInstance(),
        )
    }

    companion object {
        /**
         * Leaving article null starts the activity with no article param.
         */
        fun start(context: Context, article: ArticleStartParam? = null) {
            context.startActivity(Intent(context, FaqActivity::class.java).putParams(article))
        }
    }
}
