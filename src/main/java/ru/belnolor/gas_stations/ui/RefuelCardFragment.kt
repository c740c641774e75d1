/*
 * Shows the step where the user deals with the refuel card. View state drives an indicator's
 * visibility and a message, and the two buttons and back presses are forwarded to the view model.
 * Commands from the view model open either an error sheet or a modal dialog. Click and back
 * handlers are bound in onPreRestore, and the state and command observers attach in
 * onViewRestored. onInit is called from onFirstRestore.
 */
package ru.belnolor.gas_stations.ui

import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.gas_stations.R
import ru.belnolor.gas_stations.databinding.FragmentRefuelCardBinding
import ru.belnolor.gas_stations.presentation.refuel_card.RefuelCardViewCommand
import ru.belnolor.gas_stations.presentation.refuel_card.RefuelCardViewModel
import ru.belnolor.gas_stations.presentation.refuel_card.RefuelCardViewState
import ru.belnolor.util.android.extensions.applyDefaults
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Экран вставки карты на экране
 */
internal class RefuelCardFragment : BaseFragment(R.layout.fragment_refuel_card) {

    private val viewBinding by viewBinding(FragmentRefuelCardBinding::bind)

    // The view model is registered as an observer of the fragment lifecycle.
    private val viewModel: RefuelCardViewModel by lazy {
        val model = viewModel<RefuelCardViewModel>().value
        lifecycle.addObserver(model)
        model
    }

    /**
     * context is read each time the plugin asks for it, so it follows the fragment's current
     * attachment and may be null once the fragment is detached.
     */
    private fun createDialogPlugin() = DialogScreenPlugin(
        contextProvider = { context },
        style = DialogStyle.Modal,
        cancelable = false,
    )

    /**
     * Lazy, so the dialog shown by showSomeoneTookCardDialog comes from the same instance that
     * screenPlugins reports.
     */
    private val dialogPlugin: DialogScreenPlugin by lazy(::createDialogPlugin)

    private fun createErrorPlugin() = ErrorScreenPlugin(
        style = DialogStyle.Sheet,
        contextProvider = { context },
    )

    /**
     * Shared the same way: handleCommand and screenPlugins both use this single error plugin
     * instance.
     */
    private val errorPlugin: ErrorScreenPlugin by lazy(::createErrorPlugin)

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(dialogPlugin, errorPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are attached again on the next view restore.
        viewModel.viewState.observeNotNull(viewLifecycleOwner, ::renderState)
        viewModel.commandEvent.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun handleCommand(command: RefuelCardViewCommand) {
        // Each command maps to exactly one UI action, and the retry callback of ShowError is
        // handed to the error plugin unchanged.
        when (command) {
            is RefuelCardViewCommand.ShowError -> errorPlugin.showError(command.error, command.retry)
            is RefuelCardViewCommand.ShowSeemsSomeoneTookCard -> showSomeoneTookCardDialog()
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.run {
            // Both buttons use throttled clicks, which limits repeated taps from reaching the view
            // model.
            foundCardButton.onThrottledClick { view -> onRefuelClick(view) }
            someoneTookCardButton.onThrottledClick { view -> onCancelClick(view) }
            contentView.applyDefaults()
            // The back handler is bound to this fragment as lifecycle owner, and onBackPressed is
            // the callback it receives.
            activity?.handleBackPress(lifecycleOwner = this@RefuelCardFragment, onBackPressed = ::onBackPressed)
        }
    }

    private fun renderState(viewState: RefuelCardViewState) {
        viewBinding.run {
            indicatorView.setVisible(viewState.visible)
            messageText.text = viewState.text
        }
    }

    private fun onRefuelClick(view: View) {
        viewModel.onFoundCardClick()
    }

    private fun onCancelClick(view: View) {
        viewModel.onSeemsSomeoneTookCard()
    }

    /**
     * Always returns true after asking the view model to cancel the ride.
     */
    private fun onBackPressed(): Boolean {
        viewModel.onCancelRideClick()
        return true
    }

    /**
     * The dialog has only a positive button, and it is built from string resources each time the
     * command arrives.
     */
    private fun showSomeoneTookCardDialog() {
        val dialog = DialogData.createDialog(
            message = getString(R.string.refuel_card_someone_took_card_message),
            positiveText = getString(R.string.refuel_card_someone_took_card_button),
        )

        dialogPlugin.showDialog(
            data = dialog,
            clickAction = { data ->
                data.id.handleActionId {
                    onDialogConfirm()
                }
            }
        )
    }

    /**
     * Confirming that someone took the card leads to a retry of the ride cancellation, not the
     * first cancel call.
     */
    private fun onDialogConfirm() {
        viewModel.onCancelRideRetry()
    }

    companion object {

        fun create(): Fragment = RefuelCardFragment()
    }

}
