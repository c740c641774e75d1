/*
 * Shows one article. The start param is read from the fragment arguments and handed to the view
 * model when it is created. State and commands are observed with the view lifecycle, and loading
 * starts only on the first restore. Toolbar back goes to the view model, which answers through
 * commands. Errors appear through the error screen plugin, whose action hands the error back to
 * the command's own callback.
 */
package ru.belnolor.faq.ui.article

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.faq.R
import ru.belnolor.faq.databinding.FragmentArticleBinding
import ru.belnolor.faq.presentation.command.ArticleViewCommand
import ru.belnolor.faq.presentation.router.param.ArticleStartParam
import ru.belnolor.faq.presentation.state.ArticleViewModel
import ru.belnolor.faq.presentation.state.ArticleViewState
import ru.belnolor.util.android.extensions.setVisible

/**
 * One FAQ article: its title at once, the text once loaded.
 */
class ArticleFragment : BaseFragment(R.layout.fragment_article) {

    private val viewBinding by viewBinding(FragmentArticleBinding::bind)

    private val viewModel: ArticleViewModel by lifecycleViewModel {
        // requireNotNull fails at once if the fragment has no start params, so create it through
        // newInstance.
        parametersOf(requireNotNull(getParamsFromFragment<ArticleStartParam>()))
    }

    /**
     * Context is read through a lambda each time it is needed, because it can be null before the
     * fragment is attached.
     */
    private val errorScreenPlugin = ErrorScreenPlugin(contextProvider = { context })

    override val screenPlugins = listOf(errorScreenPlugin)

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.toolbar.setOnLeftIconClickListener { viewModel.onBack() }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.state.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Loading starts only here, not in onViewRestored like the observers.
        viewModel.onInit()
    }

    private fun renderState(state: ArticleViewState) {
        // Once the article has loaded, its own title replaces the title from the start params.
        viewBinding.toolbar.setTitle(state.article?.title ?: state.title)
        viewBinding.toolbar.setB2bStyle(state.isB2b)
        viewBinding.progress.setVisible(state.isLoading)
        // The text is empty while the article is null.
        viewBinding.text.text = state.article?.description.orEmpty()
    }

    /**
     * Exit goes through the activity's back dispatcher, like a system back press. If the fragment
     * has no activity, nothing happens.
     */
    private fun handleCommand(command: ArticleViewCommand) {
        when (command) {
            is ArticleViewCommand.Exit -> activity?.onBackPressedDispatcher?.onBackPressed()
            is ArticleViewCommand.ShowError -> errorScreenPlugin.showError(
                uiError = command.uiError,
                onActionClick = { command.onActionClick(command.uiError) },
            )
        }
    }

    companion object {
        fun newInstance(param: ArticleStartParam): Fragment =
            ArticleFragment().apply { arguments = param.paramsToBundle() }
    }
}
