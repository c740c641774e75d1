/*
 * Shows a progress indicator and error screens for the registration documents step, driven by
 * DocumentsViewModel. The view model is resolved through Koin and added as a lifecycle observer on
 * first use. Its viewState stream toggles progressView, and its commands stream sends ShowError to
 * the error plugin. The error plugin is returned from screenPlugins and fetches its context
 * through provideContext.
 */
package ru.belnolor.registration.ui.documents

import android.content.Context
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FragmentRegistrationDocumentsHostBinding
import ru.belnolor.registration.presentation.documents.DocumentsViewCommand
import ru.belnolor.registration.presentation.documents.DocumentsViewModel
import ru.belnolor.registration.presentation.documents.DocumentsViewState
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

class DocumentsHostFragment : BaseFragment(R.layout.fragment_registration_documents_host) {

    private val viewBinding by viewBinding(FragmentRegistrationDocumentsHostBinding::bind)

    // The view model is registered as an observer of the fragment's lifecycle
    private val viewModel: DocumentsViewModel by lazy {
        // Reading value resolves the Koin delegate at once so the instance can be added as an
        // observer. The surrounding lazy block makes the registration run a single time, at the
        // first access of viewModel.
        viewModel<DocumentsViewModel>().value.also { lifecycle.addObserver(it) }
    }

    private val errorScreenPlugin by lazy {
        ErrorScreenPlugin(contextProvider = ::provideContext)
    }

    /**
     * The getter builds a new list on each read, but it always wraps the same lazily created
     * plugin.
     */
    override val screenPlugins: List<ScreenPlugin> get() = listOf(errorScreenPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Both subscriptions are tied to viewLifecycleOwner, so they follow the view's lifecycle
        // rather than the fragment's.
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // This hook only starts the view model's initial work; the subscriptions are made in
        // onViewRestored.
        viewModel.onInit()
    }

    private fun renderState(viewState: DocumentsViewState) {
        viewBinding.progressView.setVisible(viewState.isProgressVisible)
    }

    private fun handleCommand(command: DocumentsViewCommand) {
        when (command) {
            is DocumentsViewCommand.ShowError -> errorScreenPlugin.showError(command.uiError, command.onActionClick)
        }
    }

    /**
     * Returns null while the fragment is not attached to a context.
     */
    private fun provideContext(): Context? = context

    companion object {

        fun newInstance(): Fragment {
            return DocumentsHostFragment()
        }
    }
}
