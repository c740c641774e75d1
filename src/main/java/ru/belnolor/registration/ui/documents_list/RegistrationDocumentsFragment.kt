/*
 * Lists registration documents in a two-column grid and reacts to view-model commands with a modal
 * dialog or an error screen. onPreRestore sets up the RecyclerView with its adapter, a grid layout
 * manager, spacing and a bottom inset. Each viewState updates the progress indicator and replaces
 * the adapter's items. commandEvent sends ShowDialog to the dialog plugin and ShowError to the
 * error plugin. Item taps go straight to viewModel.showDocumentDialog. The plugins and the inset
 * manager are lazy and receive function references, so they read the context or the list view only
 * when they call them.
 */
package ru.belnolor.registration.ui.documents_list

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.adapter.decorator.ItemSpacingDecorator
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FragmentRegistrationDocumentsBinding
import ru.belnolor.registration.presentation.documents_list.RegistrationDocumentsViewCommand
import ru.belnolor.registration.presentation.documents_list.RegistrationDocumentsViewModel
import ru.belnolor.registration.presentation.documents_list.RegistrationDocumentsViewState
import ru.belnolor.registration.ui.documents_list.adapter.RegistrationDocumentsAdapter
import ru.belnolor.util.android.extensions.dimenPx
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.extensions.setupDefaults
import ru.belnolor.util.android.plugins.ScreenPlugin

class RegistrationDocumentsFragment : BaseFragment(R.layout.fragment_registration_documents) {

    private val viewBinding by viewBinding(FragmentRegistrationDocumentsBinding::bind)
    private val viewModel by viewModel<RegistrationDocumentsViewModel>()

    private val dialogScreenPlugin by lazy {
        // The dialog plugin gets a modal style with cancelable set to false, and receives its
        // context through provideDialogContext.
        DialogScreenPlugin(::provideDialogContext, style = DialogStyle.Modal, cancelable = false)
    }

    private val errorPlugin by lazy {
        ErrorScreenPlugin(contextProvider = ::provideErrorContext)
    }

    private val adapter by lazy {
        // The bound reference captures viewModel when the adapter is first created. The adapter
        // therefore calls showDocumentDialog directly, without knowing the view model.
        RegistrationDocumentsAdapter(viewModel::showDocumentDialog)
    }

    private val contentInsetManager by lazy {
        // The inset target is the documents list itself, returned by provideContentView.
        ContentInsetManager(::provideContentView)
    }

    override val screenPlugins: List<ScreenPlugin> get() = listOf(
        dialogScreenPlugin,
        errorPlugin,
    )

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        // Only the bottom inset is applied; the top is left alone.
        contentInsetManager.applyInsets(top = false, bottom = true)
        with(viewBinding.documentsList) {
            // Inside with(...), a bare adapter would mean the RecyclerView's own property, so the
            // fragment's adapter has to be named with the qualified this.
            adapter = this@RegistrationDocumentsFragment.adapter
            // A span count of 2 lays the documents out in two columns.
            layoutManager = GridLayoutManager(context, 2)
            // Horizontal and top spacing come from dimension resources converted to pixels.
            addItemDecoration(
                ItemSpacingDecorator(
                    eachHorizontal = dimenPx(R.dimen.documents_item_spacing_horizontal),
                    eachTop = dimenPx(R.dimen.documents_item_spacing_top),
                ),
            )
            setupDefaults()
        }
    }

    private fun renderState(viewState: RegistrationDocumentsViewState) {
        viewBinding.progressView.setVisible(viewState.isProgressVisible)
        // The whole item list from the state is handed to the adapter on every render.
        adapter.setItems(viewState.items)
    }

    private fun handleCommand(command: RegistrationDocumentsViewCommand) {
        when (command) {
            is RegistrationDocumentsViewCommand.ShowDialog ->
                dialogScreenPlugin.showDialog(command.uiData, command.clickAction)

            is RegistrationDocumentsViewCommand.ShowError ->
                errorPlugin.showError(command.uiError, command.onActionClick)
        }
    }

    /**
     * Returns null while the fragment has no context.
     */
    private fun provideDialogContext(): Context? = context

    /**
     * This reads viewBinding, so it is valid only while the fragment's view exists.
     */
    private fun provideContentView(): ViewGroup = viewBinding.documentsList

    /**
     * Same as provideDialogContext: null while the fragment is detached.
     */
    private fun provideErrorContext(): Context? = context

    companion object {

        fun newInstance(): Fragment {
            return RegistrationDocumentsFragment()
        }
    }
}
