package ru.belnolor.faq.presentation.router

import androidx.fragment.app.FragmentActivity
import ru.belnolor.core.navigation.Router
import ru.belnolor.faq.ui.article.ArticleFragment
import ru.belnolor.util.android.extensions.addFragmentOptionalStack

/**
 * Opens an article over the categories in [containerId], with a back-stack entry; Exit closes the
 * FAQ activity.
 */
internal class FaqRouterImpl(
    private val activity: FragmentActivity,
    private val containerId: Int,
) : Router<FaqPath> {

    override fun accept(path: FaqPath) {
        when (path) {
            is FaqPath.Article -> activity.supportFragmentManager.addFragmentOptionalStack(
                containerId,
                ArticleFragment.newInstance(path.param),
                true,
            )
            is FaqPath.Exit -> activity.finish()
        }
    }
}
