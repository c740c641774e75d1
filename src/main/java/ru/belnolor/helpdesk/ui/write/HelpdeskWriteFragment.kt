/*
 * Lets the user type a message, attach photos and send it, while HelpdeskWriteViewModel holds the
 * logic. The fragment forwards text, focus, attach, send, remove-photo and back events to the view
 * model. It renders each view state in full: title, subtitle, icon, hint, progress, enabled
 * buttons and the attachment strip. Commands carry one-off actions: the item dialog, clearing
 * focus, errors and replacing the input text. The start params travel in the arguments, from
 * newInstance to the view model.
 */
package ru.belnolor.helpdesk.ui.write

import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.design_system.components.space.delegate.SpaceViewDelegate
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.databinding.FragmentHelpdeskWriteBinding
import ru.belnolor.helpdesk.presentation.write.HelpdeskWriteViewCommand
import ru.belnolor.helpdesk.presentation.write.HelpdeskWriteViewModel
import ru.belnolor.helpdesk.ui.write.view.HelpdeskWriteAttachmentViewDelegate
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.utils.recycler.RecyclerAdapterDelegated

/**
 * The ticket (or the description another feature collects): the message, the photos with their
 * delete buttons, attach (camera or gallery) and send.
 */
class HelpdeskWriteFragment : BaseFragment(R.layout.fragment_helpdesk_write) {

    private val viewBinding by viewBinding(FragmentHelpdeskWriteBinding::bind)

    /**
     * The view model is built with the HelpdeskWriteStartParams read back from the arguments that
     * newInstance stores. Those arguments must be present before the view model is first used.
     */
    private val viewModel: HelpdeskWriteViewModel by lifecycleViewModel {
        parametersOf(getParams<HelpdeskWriteStartParams>())
    }

    private val errorPlugin = ErrorScreenPlugin(contextProvider = { context })
    private val dialogPlugin = DialogScreenPlugin(contextProvider = { context }, style = DialogStyle.Sheet)

    override val screenPlugins: List<ScreenPlugin> = listOf(errorPlugin, dialogPlugin)

    /**
     * Lazy, so the bound viewModel::removePhoto reference reads viewModel only at first use and
     * not at construction. The strip can hold SpaceViewDelegate items as well as photo items.
     */
    private val attachmentsAdapter by lazy {
        RecyclerAdapterDelegated(SpaceViewDelegate(), HelpdeskWriteAttachmentViewDelegate(viewModel::removePhoto))
    }

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.attachments.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        viewBinding.attachments.adapter = attachmentsAdapter
        viewBinding.toolbar.setOnLeftIconClickListener { viewModel.exit() }
        // A null Editable becomes an empty string. The setText call for InjectInput also fires
        // this listener, so injected text reaches onInputChanged as well.
        viewBinding.input.doAfterTextChanged { viewModel.onInputChanged(it?.toString().orEmpty()) }
        viewBinding.input.setOnFocusChangeListener { _, hasFocus -> viewModel.onFocusChanged(hasFocus) }
        viewBinding.attach.setOnClickListener { viewModel.showAttachDialog() }
        // Sends the text in the field at the moment of the click, not a value taken from the view
        // state.
        viewBinding.send.setOnClickListener { viewModel.sendTicket(viewBinding.input.text.toString()) }
        activity?.handleBackPress(viewLifecycleOwner) {
            viewModel.exit()
            true
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            viewBinding.toolbar.setTitle(state.title)
            viewBinding.subtitle.text = state.subtitle
            // An empty subtitle hides the view instead of leaving a blank line.
            viewBinding.subtitle.setVisible(state.subtitle.isNotEmpty())
            viewBinding.icon.setImageResource(state.icon)
            viewBinding.input.hint = state.hint
            viewBinding.progress.setVisible(state.loading)
            // Loading disables both buttons whatever the view model allows. For example,
            // attachAvailable true with loading true still leaves attach disabled.
            viewBinding.attach.isEnabled = state.attachAvailable && !state.loading
            viewBinding.send.isEnabled = state.sendAvailable && !state.loading
            attachmentsAdapter.submitItems(state.attachmentsUiData)
        }
        viewModel.commandEvent.observe(viewLifecycleOwner) { command ->
            when (command) {
                is HelpdeskWriteViewCommand.ShowDialog -> dialogPlugin.showItems(command.items, command.onClick)
                // If the field had focus, clearFocus also fires the focus listener above with
                // false, so onFocusChanged hears about it.
                HelpdeskWriteViewCommand.ClearFocus -> viewBinding.input.clearFocus()
                is HelpdeskWriteViewCommand.ShowError -> errorPlugin.showError(command.error, command.onActionClick)
                is HelpdeskWriteViewCommand.InjectInput -> viewBinding.input.setText(command.text)
            }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    companion object {
        fun newInstance(params: HelpdeskWriteStartParams): Fragment = HelpdeskWriteFragment().apply { arguments = params.toBundle() }
    }
}
